/*
 * Shows a dialog with a close button and a submit button; submit runs the callback given at
 * construction and then dismisses.
 */
package com.zendelia.bekoi.main.savemoney.view.impowerdialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.rrsjl.R.id as AppIds
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

class ImpowerDialog(private var submitClick: () -> Unit) : BaseDialogFragment() {

    /**
     * Gives an empty callback, so submit then only dismisses.
     */
    constructor() : this({})

    override fun initView(view: View) {
        // The safe call skips wiring when the view is absent from the layout.
        view.findViewById<ImageView>(AppIds.impowerClose)?.setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(AppIds.impowerSubmit)?.setOnClickListener {
            submitClick()
            dismiss()
        }
    }


    override fun getLayoutResource(): Int {
        return R.layout.dialog_impower
    }
}
