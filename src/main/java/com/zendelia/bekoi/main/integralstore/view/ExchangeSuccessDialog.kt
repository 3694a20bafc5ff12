package com.zendelia.bekoi.main.integralstore.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

/**
 * 兑换结果弹窗: after an exchange went through ([success]) it offers to use the coupon now
 * ([submit]) or to buy without it ([other]); after one refused for want of points it offers the
 * way to earn more ([submit]). Each button closes the dialog first.
 */
class ExchangeSuccessDialog(
    private val success: Boolean,
    private val submit: () -> Unit,
    private val other: () -> Unit
) : BaseDialogFragment() {

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_exchange_title)?.text = if (success) "兑换成功" else "积分不足"
        view.findViewById<TextView>(R.id.tv_exchange_content)?.text =
            if (success) "优惠券已发放到兑换记录，快去使用吧" else "您的积分不足，参与抽奖可获得更多积分"
        view.findViewById<TextView>(R.id.tv_exchange_submit)?.run {
            text = if (success) "立即使用" else "去赚积分"
            setOnNotMultiClickListener {
                dismiss()
                submit()
            }
        }
        view.findViewById<TextView>(R.id.tv_exchange_other)?.run {
            visibility = if (success) View.VISIBLE else View.GONE
            setOnNotMultiClickListener {
                dismiss()
                other()
            }
        }
        view.findViewById<ImageView>(R.id.iv_exchange_close)?.setOnClickListener { dismiss() }
    }

    override fun getLayoutResource(): Int = R.layout.dialog_exchange_success
}
