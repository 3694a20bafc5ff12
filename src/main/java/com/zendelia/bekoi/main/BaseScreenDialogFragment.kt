package com.zendelia.bekoi.main

import android.content.DialogInterface
import android.view.ViewGroup
import com.zendelia.base.view.BaseDialogFragment

/**
 * A [BaseDialogFragment] that covers the whole screen. [dialogDismiss] runs each time the dialog
 * goes away, for subclasses to let go of what they hold.
 */
abstract class BaseScreenDialogFragment : BaseDialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    open fun dialogDismiss() {}

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogDismiss()
    }
}
