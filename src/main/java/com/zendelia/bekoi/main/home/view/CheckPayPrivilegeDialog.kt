package com.zendelia.bekoi.main.home.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.home.activity.CommodityDetailsActivity
import com.zendelia.bekoi.main.home.bean.PayPrivilegeData
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

/**
 * 支付特权核对 弹框: tells whether the privilege order of a goods was paid, and leads to the goods.
 */
class CheckPayPrivilegeDialog(private var data: PayPrivilegeData? = null) : BaseDialogFragment() {

    private var onCloseListener: (() -> Unit)? = null

    override fun getLayoutResource(): Int = R.layout.dialog_check_pay_privilege

    override fun initView(view: View) {
        view.findViewById<ImageView>(R.id.check_pay_close)?.setOnClickListener {
            // Without a close listener the tap does nothing.
            onCloseListener?.invoke()
        }
        view.findViewById<TextView>(R.id.check_pay_submit)?.setOnNotMultiClickListener {
            val context = context ?: return@setOnNotMultiClickListener
            data?.let { CommodityDetailsActivity.start(context, it.goodsId, it.issueNumber) }
            dismiss()
        }
        refreshView()
    }

    /** Shows the order's state; before the view exists it does nothing. */
    fun refreshView() {
        val view = view ?: return
        val paid = data?.isPay == 1
        view.findViewById<TextView>(R.id.check_pay_title)?.text = if (paid) "特权已开通" else "特权未开通"
        view.findViewById<TextView>(R.id.check_pay_content)?.text = if (paid) {
            "支付成功，快去参与抽奖吧"
        } else {
            "¥${data?.payAmount ?: ""} 的特权订单还未支付成功"
        }
        view.findViewById<TextView>(R.id.check_pay_submit)?.text = if (paid) "去抽奖" else "去查看"
    }

    /** Takes a newer state of the order; [refreshView] shows it. */
    fun setData(data: PayPrivilegeData?) {
        this.data = data
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onCloseListener = listener
    }
}
