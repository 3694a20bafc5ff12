/*
 * Runnable holding one CheckPayPrivilegeDialog; each run only calls refreshView on that dialog.
 */
package com.zendelia.bekoi.main.home

import com.zendelia.bekoi.main.home.view.CheckPayPrivilegeDialog

internal class HomeFragmentCheckPayDialogRunnable(
    private val dialog: CheckPayPrivilegeDialog
) : Runnable {
    override fun run() {
        dialog.refreshView()
    }
}
