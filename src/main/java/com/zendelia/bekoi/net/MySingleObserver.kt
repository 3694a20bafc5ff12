/*
 * Turns one BaseResponse emission into subclass callbacks: status 200 goes to onSuccessResult, any
 * other status and any stream error go to onFailed, and every path then calls onFinish. A 401 also
 * clears the stored user info and opens LoginActivity.
 */
package com.zendelia.bekoi.net

import android.content.Intent

import com.zendelia.bekoi.main.login.LoginActivity
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.ext.showToast

import app.config.Config
import app.error.ErrorHandler

import io.reactivex.rxjava3.observers.DisposableSingleObserver

abstract class MySingleObserver<T> : DisposableSingleObserver<BaseResponse<T>>() {
    override fun onSuccess(response: BaseResponse<T>) {
        if (response.isSuccess()) {
            onSuccessResult(response.data)
        } else {
            // onFailed runs before the 401 handling, so the subclass sees the failure before the
            // login screen starts.
            onFailed(response.status, response.msg)
            // Session expired: drop the stored user and send the user back to login
            if (response.status == 401) {
                PreferenceStorage.removeUserInfo()
                showToast(response.msg)
                val context = Config.context
                val intent = Intent(context, LoginActivity::class.java)
                // Starting an activity from a context that is not an activity requires this flag.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
        onFinish()
    }

    abstract fun onSuccessResult(data: T?)

    abstract fun onFailed(code: Int, message: String?)

    open fun onFinish() {}

    override fun onError(e: Throwable) {
        e.printStackTrace()
        val errorMap = ErrorHandler.toErrorMap(e)
        // Without a "code" entry the failure is reported as -1; a code that is not numeric would
        // make toInt throw here.
        errorMap["code"]?.let {
            onFailed(it.toInt(), errorMap["msg"])
        } ?: onFailed(-1, errorMap["msg"])
        onFinish()
    }
}
