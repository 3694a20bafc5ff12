/*
 * Shown after a successful exchange, this dialog offers two exits: one button opens the zero-buy
 * web page and closes the dialog, the other view just closes it.
 */
package com.zendelia.bekoi.main.integralstore.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.activity.BaseWebActivity
import com.zendelia.bekoi.net.UrlServer
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R
import com.zendelia.bekoi.R.id as Id

/**
 * 零元购兑换成功弹窗
 */
class ZeroBuyExChangeSuccessDialog : BaseDialogFragment() {

    override fun initView(view: View) {
        view.findViewById<TextView>(Id.tv_zero_buy_exchange_go)?.setOnNotMultiClickListener {
            context?.let {
                // Opens the page at UrlServer.ZERO_BUY and then dismisses; without a context
                // nothing happens.
                BaseWebActivity.start(it, UrlServer.ZERO_BUY)
                dismiss()
            }
        }
        // Dismisses only, leaving the current screen as it was.
        view.findViewById<LinearLayout>(Id.ll_zero_buy_exchange_close)?.setOnClickListener {
            dismiss()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.dialog_zerobuy_exchange_success
    }
}
