/*
 * Receives the result of loading the slot 0 operation. It closes the dialog that made the request,
 * then passes that operation, even when null, to the activity under index 0.
 */
package com.zendelia.bekoi.main

import app.module.core.main.operation.popup.bean.OperationBean
import com.zendelia.base.view.BaseDialogFragment

class DismissAndApplySlot0Operation(private val handler: Slot0DialogRequestHandler, private val dialog: BaseDialogFragment) :
    Function1<OperationBean?, Unit> {
    override fun invoke(operationBean: OperationBean?) {
        applyOperationAndDismiss(operationBean)
    }

    private fun applyOperationAndDismiss(operationBean: OperationBean?) {
        dialog.dismiss()
        handler.activity.applyOperation(0, operationBean)
    }
}
