package com.zendelia.bekoi.main

import com.zendelia.base.view.BaseDialogFragment

class Slot1DialogForwarder(private val handler: Slot1DialogRequestHandler) :
    Function1<BaseDialogFragment, Unit> {
    override fun invoke(dialog: BaseDialogFragment) {
        forwardDialog(dialog)
    }

    private fun forwardDialog(dialog: BaseDialogFragment) {
        // Reuses the slot 1 handler, so forwarded dialogs take the slot 1 request path.
        handler.requestOperation(dialog)
    }
}
