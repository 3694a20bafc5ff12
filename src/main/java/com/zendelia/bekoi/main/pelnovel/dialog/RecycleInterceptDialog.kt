/*
 * Asks whether to recycle or take an item. Each of the two buttons runs its own callback and then
 * dismisses the dialog.
 */
package com.zendelia.bekoi.main.pelnovel.dialog

import android.view.View
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

class RecycleInterceptDialog(
    val recycle: () -> Unit,
    val take: () -> Unit
) :
    BaseDialogFragment() {

    override fun getLayoutResource() = R.layout.dialog_recycle_intercept

    override fun initView(view: View) {
        this.view?.findViewById<TextView>(R.id.lL)?.setOnClickListener {
            recycle()
            dismiss()
        }
        this.view?.findViewById<TextView>(R.id.DL)?.setOnClickListener {
            take()
            dismiss()
        }
    }
}
