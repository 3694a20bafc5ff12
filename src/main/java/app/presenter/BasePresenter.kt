package app.presenter

import h.b.a.d.d_2
import h.b.a.d.f_2
import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class BasePresenter<V> {
    private var viewRef: Reference<V>? = null
    var compositeDisposable: d_2? = null
    fun addSubscription(subscription: f_2?) {
        if (compositeDisposable == null) {
            compositeDisposable = d_2()
        }
        compositeDisposable?.b(subscription)
    }

    fun attachView(view: V) {
        viewRef = WeakReference(view)
    }

    fun detachView() {
        disposeSubscriptions()
        if (viewRef != null) {
            viewRef?.clear()
            viewRef = null
        }
    }

    abstract fun onDestroy2()
    val view: V?
        get() = if (isViewAttached) viewRef?.get() else null
    val isViewAttached: Boolean
        get() = viewRef != null && viewRef?.get() != null

    fun disposeSubscriptions() {
        if (compositeDisposable != null) {
            compositeDisposable?.d()
        }
    }
}
