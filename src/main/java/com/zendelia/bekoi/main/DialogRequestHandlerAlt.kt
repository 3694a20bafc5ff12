package com.zendelia.bekoi.main

import com.zendelia.base.view.BaseDialogFragment

class DialogRequestHandlerAlt(val activity: MainActivity) :
    Function1<BaseDialogFragment, Unit> {
    override fun invoke(dialog: BaseDialogFragment) {
        requestAltOperation(dialog)
    }

    fun requestAltOperation(dialog: BaseDialogFragment) {
        // Slot 1 counterpart of DialogRequestHandler. When getHandler() is null, the dialog is
        // left open.
        activity.getHandler()?.loadOperation(1, DismissAndApplyAltOperation(this, dialog))
    }
}
