/*
 * Shows a recycle-success notice that closes itself after 3000 ms. It calls `onDismissed` once the
 * dismiss has been issued.
 */
package com.zendelia.bekoi.main.pelnovel.dialog

import android.view.View
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

class RecycleSuccessDialog(val onDismissed: () -> Unit) :
    BaseDialogFragment() {

    override fun getLayoutResource() = R.layout.dialog_recycle_success

    override fun initView(view: View) {
        view.postDelayed({
            dismiss()
            onDismissed.invoke()
        }, 3000)
    }
}
