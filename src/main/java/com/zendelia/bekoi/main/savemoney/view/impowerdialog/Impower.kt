package com.zendelia.bekoi.main.savemoney.view.impowerdialog

import com.zendelia.base.BaseActivity
import com.zendelia.bekoi.utils.PreferenceStorage

/**
 * Runs [open] (a shopping link) once the user has authorised it: the first time through
 * [ImpowerDialog], whose submit authorises and opens; closing it opens nothing.
 */
fun BaseActivity.afterImpower(open: () -> Unit) {
    if (PreferenceStorage.isImpower) return open()
    ImpowerDialog {
        PreferenceStorage.isImpower = true
        open()
    }.show(supportFragmentManager, "impower")
}
