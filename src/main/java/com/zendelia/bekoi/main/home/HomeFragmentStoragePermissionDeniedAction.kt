/*
 * Stateless action that only shows a fixed toast message when invoked.
 */
package com.zendelia.bekoi.main.home

import com.zendelia.bekoi.utils.ext.showToast

internal object HomeFragmentStoragePermissionDeniedAction : () -> Unit {
    override fun invoke() {
        showToast("未授予存储权限，不能使用该功能")
    }
}
