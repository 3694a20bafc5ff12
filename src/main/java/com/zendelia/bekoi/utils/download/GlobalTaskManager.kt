package com.zendelia.bekoi.utils.download

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.UnifiedListenerManager

/**
 * The app's one okdownload listener manager: listeners attached to a task here hear it wherever it
 * is started through the manager's host listener.
 */
object GlobalTaskManager {
    private val manager = UnifiedListenerManager()

    fun attachListener(task: DownloadTask, listener: DownloadListener) = manager.attachListener(task, listener)

    /** The task's listeners are dropped when it ends. */
    fun addAutoRemoveListenersWhenTaskEnd(id: Int) = manager.addAutoRemoveListenersWhenTaskEnd(id)
}
