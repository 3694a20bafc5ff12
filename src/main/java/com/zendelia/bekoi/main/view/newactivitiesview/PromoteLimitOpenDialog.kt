package com.zendelia.bekoi.main.view.newactivitiesview

import android.view.View
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

/** Step 4 of the new-user chain: the withdrawal limit was raised by [amount]. */
class PromoteLimitOpenDialog(private val amount: String = "") : BaseDialogFragment() {

    override fun getLayoutResource(): Int = R.layout.dialog_promotelimit_open

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_promote_amount).text = "¥$amount"
        view.findViewById<View>(R.id.tv_promote_ok).setOnClickListener { dismiss() }
    }
}
