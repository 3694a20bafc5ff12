/*
 * Fills the dialog's layout once its view exists. The ad view goes into the layout's frame, bound
 * to the dialog view's lifecycle rather than the fragment's, and then the buy and close buttons
 * are wired.
 */
package com.zendelia.bekoi.main.integralstore.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.utils.advertising.view.InfoFlowAdvertView
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

/**
 * 不使用优惠券购买: shows the native ad [advertView] and, on "去购买", closes and runs [toBuy].
 */
class NonuseCouponDialog(
    private val advertView: InfoFlowAdvertView,
    private val toBuy: () -> Unit
) : BaseDialogFragment() {

    override fun initView(view: View) {
        // The ad is handed viewLifecycleOwner's lifecycle, so it follows this dialog's view and is
        // tied to no longer-lived owner.
        advertView.addParentView(view.findViewById<FrameLayout>(R.id.fl_nonuse_coupon_advert), viewLifecycleOwner.lifecycle)
        view.findViewById<TextView>(R.id.tv_nonuse_coupon_buy)?.setOnNotMultiClickListener {
            dismiss()
            toBuy()
        }
        view.findViewById<ImageView>(R.id.iv_nonuse_coupon_close)?.setOnClickListener { dismiss() }
    }

    override fun getLayoutResource(): Int = R.layout.dialog_nonuse_coupon
}
