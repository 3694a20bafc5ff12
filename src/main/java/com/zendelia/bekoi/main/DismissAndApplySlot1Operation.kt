/*
 * Mirrors the slot 0 callback for index 1. It dismisses the requesting dialog first, then has the
 * activity apply the loaded operation, which may be null, to slot 1.
 */
package com.zendelia.bekoi.main

import app.module.core.main.operation.popup.bean.OperationBean
import com.zendelia.base.view.BaseDialogFragment

class DismissAndApplySlot1Operation(
    private val handler: Slot1DialogRequestHandler,
    private val dialog: BaseDialogFragment
) : Function1<OperationBean?, Unit> {
    override fun invoke(operationBean: OperationBean?) {
        applyOperationAndDismiss(operationBean)
    }

    private fun applyOperationAndDismiss(operationBean: OperationBean?) {
        dialog.dismiss()
        handler.activity.applyOperation(1, operationBean)
    }
}
