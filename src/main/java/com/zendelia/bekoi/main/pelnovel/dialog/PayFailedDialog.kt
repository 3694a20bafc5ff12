/*
 * Payment-failure dialog offering cancel or continue; each choice runs its caller-supplied
 * callback and then dismisses the dialog, and the cancel icon appears only after a two-second
 * delay.
 */
package com.zendelia.bekoi.main.pelnovel.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

import com.zendelia.rrsjl.R.id as Id

class PayFailedDialog(val cancelPay:()->Unit,val continuePay:()->Unit) : BaseDialogFragment() {
    override fun getLayoutResource(): Int=R.layout.dialog_pay_failed
    override fun initView(view: View) {
        // Views are looked up through the fragment's own root view
        this.view?.findViewById<ImageView>(Id.iv_cancel_pay)?.let {
            it.setOnClickListener {
                // Each callback runs before dismiss, so it executes while the dialog is still
                // showing.
                cancelPay.invoke()
                dismiss()
            }
            // The 2000 ms delay is posted on the icon itself, so the runnable runs on the main
            // thread.
            it.postDelayed({
                it.visibility = View.VISIBLE
            }, 2000L)
        }
        this.view?.findViewById<TextView>(Id.tv_continue_pay)?.setOnClickListener {
            continuePay.invoke()
            dismiss()
        }
    }
}
