/*
 * Switches a page container between its own children and one generated state view. Each show
 * method builds a fresh view and hands it to show, which removes the previous state view, hides or
 * reveals every other child and adds the new view full size; showContent passes null. The config
 * is read at each call, so a config set later only affects states shown after it.
 */
package com.zendelia.bekoi.view.status_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zendelia.rrsjl.R

/**
 * Wraps a page's content and shows it, or a loading, empty, error or no-network state in its
 * place.
 */
open class StatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var stateView: View? = null
    private var config: StatusViewConfig? = null

    fun setConfig(config: StatusViewConfig) {
        this.config = config
    }

    fun showContent() = show(null)

    fun showLoading() = show(ProgressBar(context))

    /**
     * With showEmpty false the content stays visible instead. A null config still shows the empty
     * state, since null == false is false.
     */
    fun showEmpty() = if (config?.showEmpty == false) showContent()
        else show(stateText(R.string.status_empty).retryOn(config?.emptyRetryEnabled, config?.emptyClickListener))

    fun showError() = show(stateText(R.string.status_error).retryOn(config?.errorRetryEnabled, config?.errorClickListener))

    fun showNetworkError() = show(stateText(R.string.network_unavailable).retryOn(config?.errorRetryEnabled, config?.errorClickListener))

    /** Without retry enabled, or a listener, the state stays untappable. */
    private fun View.retryOn(enabled: Boolean?, listener: OnClickListener?) = apply {
        if (enabled == true && listener != null) setOnClickListener(listener)
    }

    private fun stateText(text: Int) = TextView(context).apply {
        setText(text)
        gravity = Gravity.CENTER
    }

    private fun show(view: View?) {
        stateView?.let { removeView(it) }
        stateView = view
        // The loop runs before the new state view is added and after the old one was removed. So
        // only content children are hidden, and the state view itself stays visible.
        for (i in 0 until childCount) getChildAt(i).visibility = if (view == null) VISIBLE else GONE
        view?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)) }
    }
}
