package com.zendelia.bekoi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendelia.rrsjl.R
import g.t.a.b.d.a.d
import g.t.a.b.d.a.e
import g.t.a.b.d.a.f
import g.t.a.b.d.b.b
import g.t.a.b.d.b.c

class MyRefreshHeader @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), d {

    private val mTextView: TextView?
    private val mImage: ImageView?
    private val llHeader: LinearLayout

    init {

        // The layout is inflated into this header itself, and the found views are its children.
        val inflate = View.inflate(context, R.layout.layout_refresh_header, this)
        llHeader = inflate.findViewById(R.id.ll_header)
        mImage = inflate.findViewById(R.id.iv_refresh_header)
        // The text and image views are nullable and always accessed with ?., so a layout without
        // them only skips those updates.
        mTextView = inflate.findViewById(R.id.tv_refresh_header)

    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): c {
        return c.d
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun o(refreshLayout: f, success: Boolean): Int {
        return 0
    }

    override fun g(): Boolean {
        return false
    }

    override fun a(refreshLayout: f, height: Int, extendHeight: Int) {

    }

    override fun s(refreshLayout: f, height: Int, extendHeight: Int) {

    }

    override fun p(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    override fun d(percentx: Float, offsetx: Int, offsetMax: Int) {

    }

    override fun q(kernel: e, height: Int, extendHeight: Int) {

    }

    /**
     * States not listed keep whatever label was set before.
     */
    override fun r(refreshLayout: f, oldState: b, newState: b) {
        when (newState) {
            b.None, b.PullDownToRefresh -> {
                mTextView?.text = "下拉刷新"
            }
            b.Refreshing -> {
                mTextView?.text = "刷新中"
            }
            b.ReleaseToRefresh -> {
                mTextView?.text = "松开立即刷新"
            }
            b.ReleaseToTwoLevel -> {
                mTextView?.text = "继续下拉有惊喜"
            }
            else -> {
            }
        }
        // Only Refreshing starts the animation, and every other state clears it, so leaving
        // Refreshing stops it.
        when (newState) {
            b.None, b.ReleaseToRefresh -> {
                mImage?.clearAnimation()
            }
            b.Refreshing -> {
                // A fresh animation is loaded each time Refreshing is entered.
                val operatingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_loading)
                mImage?.startAnimation(operatingAnim)
            }
            else -> {
                mImage?.clearAnimation()
            }
        }
    }
}
