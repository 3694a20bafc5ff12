/*
 * Notice dialog whose tv_know button runs the caller's know callback and then dismisses itself.
 */
package com.zendelia.bekoi.main.pelnovel.dialog

import android.view.View
import android.widget.TextView

import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

import com.zendelia.rrsjl.R.id as Id

class LuckyBagUpperLimitDialog(val know:()->Unit) : BaseDialogFragment() {
    override fun getLayoutResource(): Int=R.layout.dialog_upper_limit
    override fun initView(view: View) {
        view.findViewById<TextView>(Id.tv_know)?.setOnClickListener {
            // The callback runs before dismiss, so the dialog is still showing while it executes.
            know.invoke()
            dismiss()
        }
    }
}
