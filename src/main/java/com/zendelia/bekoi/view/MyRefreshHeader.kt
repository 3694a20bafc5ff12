/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout built from an inflated layout holding
 * an icon and a label. The layout drives it through onStateChanged, which sets the label for the
 * current refresh state and runs a loading animation on the icon only while refreshing. The other
 * RefreshHeader callbacks do nothing, so dragging progress and colors have no visual effect.
 */
package com.zendelia.bekoi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendelia.rrsjl.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class MyRefreshHeader @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * Both are nullable and updated with safe calls, so a layout lacking these ids leaves the
     * header without text or animation instead of crashing.
     */
    private val mTextView: TextView?
    private val mImage: ImageView?
    private val llHeader: LinearLayout

    init {

        val inflate = View.inflate(context, R.layout.layout_refresh_header, this)
        llHeader = inflate.findViewById(R.id.ll_header)
        mImage = inflate.findViewById(R.id.iv_refresh_header)
        mTextView = inflate.findViewById(R.id.tv_refresh_header)

    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // FixedFront keeps the header fixed in place, drawn in front of the content, while the
        // content is pulled.
        return SpinnerStyle.FixedFront
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The returned value is the delay in milliseconds before the header retracts; zero
        // retracts it immediately after refreshing ends.
        return 0
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {

    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percentx: Float, offsetx: Int, offsetMax: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {

    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // States not listed here leave the previous label unchanged; for example, finishing keeps
        // the "刷新中" label until a later state replaces it.
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                mTextView?.text = "下拉刷新"
            }
            RefreshState.Refreshing -> {
                mTextView?.text = "刷新中"
            }
            RefreshState.ReleaseToRefresh -> {
                mTextView?.text = "松开立即刷新"
            }
            RefreshState.ReleaseToTwoLevel -> {
                mTextView?.text = "继续下拉有惊喜"
            }
            else -> {
            }
        }
        // Every state except Refreshing clears the animation, so the icon spins only during an
        // active refresh and stops as soon as the state moves on.
        when (newState) {
            RefreshState.None, RefreshState.ReleaseToRefresh -> {
                mImage?.clearAnimation()
            }
            RefreshState.Refreshing -> {
                // A new animation is loaded on each transition into Refreshing and replaces any
                // animation already running on the icon.
                val operatingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_loading)
                mImage?.startAnimation(operatingAnim)
            }
            else -> {
                mImage?.clearAnimation()
            }
        }
    }
}
