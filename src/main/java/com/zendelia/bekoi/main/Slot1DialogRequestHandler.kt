package com.zendelia.bekoi.main

import com.zendelia.base.view.BaseDialogFragment

class Slot1DialogRequestHandler(val activity: MainActivity) :
    Function1<BaseDialogFragment, Unit> {
    override fun invoke(dialog: BaseDialogFragment) {
        requestOperation(dialog)
    }

    fun requestOperation(dialog: BaseDialogFragment) {
        // Slot 1 counterpart of Slot0DialogRequestHandler. When getHandler() is null, the dialog is
        // left open.
        activity.getHandler()?.loadOperation(1, DismissAndApplySlot1Operation(this, dialog))
    }
}
