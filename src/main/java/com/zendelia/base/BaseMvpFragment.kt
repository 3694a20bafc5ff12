/*
 * Binds a presenter to the fragment lifecycle: onCreate runs the base first, then builds a
 * presenter through createPresenter only when none is set and attaches the fragment as its view,
 * and onDestroy detaches it after the base teardown.
 */
package com.zendelia.base

import android.os.Bundle
import app.presenter.BaseListener
import app.presenter.BasePresenter

abstract class BaseMvpFragment<V, T : BasePresenter<V>> : BaseFragment(), BaseListener {
    var presenter: T? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (presenter == null) {
            presenter = createPresenter()
        }
        presenter?.attachView(this as V)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    abstract fun createPresenter(): T

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
