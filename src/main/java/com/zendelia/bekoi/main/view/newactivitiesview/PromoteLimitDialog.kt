/*
 * Shows a withdrawal amount with a larger yen sign, plus a video button and a withdraw button,
 * each of which dismisses the dialog after acting. All binding depends on the constructor's data;
 * videoClick is the only way the caller hears of the video tap.
 */
package com.zendelia.bekoi.main.view.newactivitiesview

import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.mine.activity.WithdrawActivity
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R
import kotlinx.android.synthetic.main.dialog_promotelimit.view.*

class PromoteLimitDialog(
    private var data: INewActGet ? = null, private var videoClick:() -> Unit = {}):BaseDialogFragment() {

    override fun getLayoutResource(): Int  = R.layout.dialog_promotelimit

    override fun initView(view: View) {
        // With null data nothing is bound, so neither button gets a listener.
        data?.run {
            view.tv_amount?.let {
                // The yen sign is set at 29dp (the true flag means dp), and withdrawalAmount
                // follows at the layout's size.
                SpanUtils.with(it)
                    .append("¥").setFontSize(29,true)
                    .append(this@run.withdrawalAmount).create()
            }

            // INVISIBLE rather than GONE keeps the button's space in the layout.
            view.iv_video?.visibility = if (isShowVideo) View.VISIBLE else View.INVISIBLE
            view.iv_video?.setOnNotMultiClickListener {

                if (isShowVideo){
                    videoClick.invoke()
                }
                this@PromoteLimitDialog.dismiss()
            }

            view.tv_withdraw?.setOnNotMultiClickListener {

                // Once detached the context is null, so the tap does nothing and the dialog stays
                // open.
                val context = this@PromoteLimitDialog.context ?: return@setOnNotMultiClickListener
                WithdrawActivity.launch(context)
                this@PromoteLimitDialog.dismiss()
            }
        }

    }


    override fun onResume() {
        super.onResume()
        // Set on every resume, not just at creation.
        dialog?.window?.setWindowAnimations(R.style.dialogWindowAnimOpen)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }




}
