/*
 * Runnable whose run only installs a close listener, so the dialog later dismisses itself when
 * closed.
 */
package com.zendelia.bekoi.main.home

import com.zendelia.bekoi.main.home.view.CheckPayPrivilegeDialog

internal class HomeFragmentDismissDialogRunnable(
    private val dialog: CheckPayPrivilegeDialog
) : Runnable {
    override fun run() {
        dialog.setOnCloseListener { dialog.dismiss() }
    }
}
