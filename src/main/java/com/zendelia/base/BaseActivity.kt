package com.zendelia.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zendelia.base.event.EventMessage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * Sets the layout from [getLayoutId], then runs [initView] and [initData]. Requests added with
 * [addDisposable] are disposed with the activity.
 */
abstract class BaseActivity : AppCompatActivity() {
    private val disposables = CompositeDisposable()

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Posts an [EventMessage] of [type] to the app's EventBus. */
    fun sendEvent(type: Int) {
        EventBus.getDefault().post(EventMessage(type))
    }

    /** Tells the app's pages that the login state changed ([type] says how). */
    fun updateLoginState(type: Int) {
        sendEvent(type)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
