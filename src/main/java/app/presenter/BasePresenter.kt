/*
 * Base for presenters that hold their view only through a weak reference and collect Rx
 * subscriptions in one lazily created composite. Calling `detachView` drops the view and clears
 * every pending subscription.
 */
package app.presenter

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class BasePresenter<V> {
    private var viewRef: Reference<V>? = null
    var compositeDisposable: CompositeDisposable? = null
    fun addSubscription(subscription: Disposable?) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        // A null subscription is ignored.
        subscription?.let { compositeDisposable?.add(it) }
    }

    fun attachView(view: V) {
        viewRef = WeakReference(view)
    }

    fun detachView() {
        // `clear` disposes the current subscriptions but keeps the composite usable, so new ones
        // can be added after the view is attached again.
        disposeSubscriptions()
        if (viewRef != null) {
            viewRef?.clear()
            viewRef = null
        }
    }

    abstract fun onDestroy()
    val view: V?
        get() = if (isViewAttached) viewRef?.get() else null
    /**
     * Also false once the view has been garbage-collected, even if `detachView` was never called.
     */
    val isViewAttached: Boolean
        get() = viewRef != null && viewRef?.get() != null

    fun disposeSubscriptions() {
        if (compositeDisposable != null) {
            compositeDisposable?.clear()
        }
    }
}
