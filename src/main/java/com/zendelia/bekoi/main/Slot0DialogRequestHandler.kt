/*
 * Asks the activity's handler to load the slot 0 operation. The callback then closes the given
 * dialog and applies the result.
 */
package com.zendelia.bekoi.main

import com.zendelia.base.view.BaseDialogFragment

class Slot0DialogRequestHandler(val activity: MainActivity) : Function1<BaseDialogFragment, Unit> {
    override fun invoke(dialog: BaseDialogFragment) {
        requestOperation(dialog)
    }

    fun requestOperation(dialog: BaseDialogFragment) {
        // If getHandler returns null, no load starts and the dialog stays open.
        activity.getHandler()?.loadOperation(0, DismissAndApplySlot0Operation(this, dialog))
    }
}
