package com.zendelia.bekoi.main

import com.zendelia.base.view.BaseDialogFragment

class DialogForwarderAlt(private val handler: DialogRequestHandlerAlt) :
    Function1<BaseDialogFragment, Unit> {
    override fun invoke(dialog: BaseDialogFragment) {
        forwardAltDialog(dialog)
    }

    private fun forwardAltDialog(dialog: BaseDialogFragment) {
        // Reuses the Alt handler, so forwarded dialogs take the slot 1 request path.
        handler.requestAltOperation(dialog)
    }
}
