package com.zendelia.bekoi.main

import app.module.core.main.operation.popup.bean.OperationBean
import com.zendelia.base.view.BaseDialogFragment

class DismissAndApplyAltOperation(
    private val handler: DialogRequestHandlerAlt,
    private val dialog: BaseDialogFragment
) : Function1<OperationBean?, Unit> {
    override fun invoke(operationBean: OperationBean?) {
        applyAltOperationAndDismiss(operationBean)
    }

    private fun applyAltOperationAndDismiss(operationBean: OperationBean?) {
        // Dismisses first, then applies slot 1, the same slot as the request; a null bean is
        // passed through unchanged.
        dialog.dismiss()
        handler.activity.applyOperation(1, operationBean)
    }
}
