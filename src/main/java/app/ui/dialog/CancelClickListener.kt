/*
 * Adapts a lambda to ConfirmDialog's cancel callback, running it when cancel is clicked.
 */
package app.ui.dialog

import lib.app.base.widget.dialog.ConfirmDialog.CancelListener as CancelCallback

class CancelClickListener(private val onCancel: () -> Unit) : CancelCallback {
    override fun cancelClicked() {
        onCancel.invoke()
    }
}
