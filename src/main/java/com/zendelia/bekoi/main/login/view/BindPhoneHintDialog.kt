/*
 * Shows a bind-phone prompt. Confirm dismisses the dialog and then runs the confirm callback,
 * while cancel only dismisses it. Both buttons use the repeat-guarded click listener.
 */
package com.zendelia.bekoi.main.login.view

import android.view.View
import android.widget.TextView
import com.zendelia.rrsjl.R.id as ViewIds
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

class BindPhoneHintDialog(private var confirm: () -> Unit) : BaseDialogFragment() {

    /**
     * The no-argument constructor, which fragments need for re-creation, supplies a no-op confirm.
     */
    constructor() : this({})

    override fun initView(view: View) {
        val confirmView = this.view?.findViewById<TextView>(ViewIds.bindPhoneConfirm)
        confirmView?.setOnNotMultiClickListener {
            dismiss()
            confirm.invoke()
        }

        val cancel = this.view?.findViewById<TextView>(ViewIds.bindPhoneCancel)
        cancel?.setOnNotMultiClickListener {
            dismiss()
        }
    }

    override fun getLayoutResource(): Int = R.layout.dialog_bindphonehint
}
