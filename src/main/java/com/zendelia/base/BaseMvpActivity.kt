/*
 * Binds a presenter to the activity lifecycle: onCreate builds one through createPresenter only
 * when none is set and attaches the activity as its view before super.onCreate, and onDestroy
 * detaches it.
 */
package com.zendelia.base

import android.os.Bundle
import app.presenter.BaseListener
import app.presenter.BasePresenter

abstract class BaseMvpActivity<V, T : BasePresenter<V>?> : BaseActivity(), BaseListener {
    var presenter: T? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        if (presenter == null) {
            presenter = createPresenter()
        }
        presenter?.attachView(this as V)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    abstract fun createPresenter(): T

}
