/*
 * Hands each dialog it receives to the slot 0 handler. That handler loads the operation and later
 * dismisses this dialog.
 */
package com.zendelia.bekoi.main

import com.zendelia.base.view.BaseDialogFragment

class Slot0DialogForwarder(private val handler: Slot0DialogRequestHandler) : Function1<BaseDialogFragment, Unit> {
    override fun invoke(dialog: BaseDialogFragment) {
        forwardDialog(dialog)
    }

    private fun forwardDialog(dialog: BaseDialogFragment) {
        handler.requestOperation(dialog)
    }
}
