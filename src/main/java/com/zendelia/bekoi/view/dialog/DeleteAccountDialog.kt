package com.zendelia.bekoi.view.dialog

import android.view.View
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

/**
 * Asks the user to confirm deleting the account. Confirm closes the dialog and runs the
 * listener given to [setOnConfirmListener]; cancel only closes it.
 */
class DeleteAccountDialog : BaseDialogFragment() {
    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }

    override fun getLayoutResource(): Int = R.layout.dialog_delete_account

    override fun initView(view: View) {
        view.findViewById<View>(R.id.tv_delete_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_delete_confirm).setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
    }
}
