package com.zendelia.bekoi.net

import app.error.ErrorHandler

import io.reactivex.rxjava3.observers.DisposableObserver

import okhttp3.ResponseBody

abstract class RetrofitObserver<T> : DisposableObserver<ResponseBody>() {
    override fun onNext(t: ResponseBody) {
        val string = t.string()
        kotlin.runCatching {
            // The raw body text is handed over unparsed. Anything onSuccess throws is routed to
            // onFailed through onError, which then calls onFinish.
            onSuccess(string as T)
            onFinish()
        }.onFailure {
            onError(it)
        }
    }

    abstract fun onSuccess(data: T?)

    abstract fun onFailed(code: Int, message: String?)

    open fun onFinish() {}

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        val errorMap = ErrorHandler.toErrorMap(e)
        errorMap["code"]?.let {
            onFailed(it.toInt(), errorMap["msg"])
        } ?: onFailed(-1, errorMap["msg"])
        onFinish()
    }

}
