package com.zendelia.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zendelia.base.event.EventMessage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * Reads its arguments in [readArguments], inflates [getLayoutId], then runs [initView],
 * [initListeners] and [initData] once the view exists; the first time the page is resumed it loads
 * its data with [reloadData], then runs [onLazyLoad]. Requests added with [addDisposable] are disposed with the view.
 */
abstract class BaseFragment : Fragment() {
    private val disposables = CompositeDisposable()
    private var lazyLoaded = false

    abstract fun getLayoutId(): Int

    open fun readArguments() {}

    open fun initView() {}

    open fun initListeners() {}

    open fun initData() {}

    /** Loads the page's data: on first show, and again e.g. from a retry button. */
    open fun reloadData() {}

    open fun onLazyLoad() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListeners()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoaded = true
            reloadData()
            onLazyLoad()
        }
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Posts an [EventMessage] of [type] to the app's EventBus. */
    fun bus(type: Int, data: Any? = null) {
        EventBus.getDefault().post(EventMessage(type, data))
    }

    override fun onDestroyView() {
        disposables.clear()
        lazyLoaded = false
        super.onDestroyView()
    }
}
