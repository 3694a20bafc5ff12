/*
 * Callback for a finished download that logs the path, shows a toast, then passes a non-null file
 * to DownloadExt.installApp.
 */
package com.zendelia.bekoi.main.home

import com.zendelia.bekoi.utils.download.DownloadExt
import com.zendelia.bekoi.utils.ext.showToast
import com.orhanobut.logger.Logger
import java.io.File

internal object HomeFragmentInstallAppCallback : (File?) -> Unit {
    override fun invoke(status: File?) {
        Logger.e(status?.absolutePath ?: "")
        showToast("下载完成")
        // A null file skips installation.
        status?.let { DownloadExt.installApp(it) }
    }
}
