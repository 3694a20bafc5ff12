/*
 * A two-button dialog whose buttons only hand taps to the caller's callbacks.
 */
package com.zendelia.bekoi.main.home.view

import android.view.View
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

class CommodityBackDialog : BaseDialogFragment() {

    //确认按钮
    var onConfrimClick: (() -> Unit)? = null

    //取消按钮
    var onCancelClick: (() -> Unit)? = null

    override fun initView(view: View) {
        setEmptyDismiss(false)
        setBackNotDismiss(true)
        val mReturnTopUp = view.findViewById<TextView?>(R.id.mReturnTopUp)
        // Neither button dismisses the dialog, so a callback must do that, and a null callback
        // makes the tap do nothing.
        mReturnTopUp?.setOnClickListener {
            onConfrimClick?.invoke()
        }

        view.findViewById<TextView>(R.id.mGoback)?.run {
            setOnClickListener {
                onCancelClick?.invoke()
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.dialog_commodityback
    }
}
