/*
 * Mirrors an okdownload task's progress in a system notification keyed by the task id. setTitle
 * must come before initNotification, because there the title names the channel on Android O and
 * later, and both texts are fixed into the builder. initNotification must run before the first
 * callback, since builder is lateinit. Start, connect and progress all go through show, which
 * turns offsets into a percent. taskEnd removes the bar and makes the notification cancel itself,
 * attaching contentPendingIntent only for a completed download.
 */
package com.zendelia.bekoi.utils.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

/**
 * Shows a download's progress in a notification titled by [setTitle]; once the download completed,
 * tapping the notification opens [contentPendingIntent]. Call [initNotification] first.
 */
class NotificationSampleListener(private val context: Context) : DownloadListener1() {

    /**
     * Read only in taskEnd, so it may be set any time before the download ends.
     */
    var contentPendingIntent: PendingIntent? = null

    private val manager = NotificationManagerCompat.from(context)
    private lateinit var builder: NotificationCompat.Builder
    /**
     * Stays empty until setTitle runs; an empty value is still used for the channel name and the
     * title.
     */
    private var title = ""
    private var text = ""

    fun setTitle(title: String, text: String) {
        this.title = title
        this.text = text
    }

    fun initNotification() {
        // Channels exist only from Android O on; older versions ignore the builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW))
        }
        builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setContentText(text)
            .setOnlyAlertOnce(true)
    }

    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) = show(task, 0, 0)

    /**
     * Retries leave the notification as it is.
     */
    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) =
        show(task, currentOffset, totalLength)

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) = show(task, currentOffset, totalLength)

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
        // A max of 0 with progress 0 removes the progress bar from the notification.
        builder.setProgress(0, 0, false).setAutoCancel(true)
        // Other end causes get no content intent, so only a completed download opens
        // contentPendingIntent.
        if (cause == EndCause.COMPLETED) builder.setContentIntent(contentPendingIntent)
        manager.notify(task.id, builder.build())
    }

    /** An unknown length shows a running bar. */
    private fun show(task: DownloadTask, offset: Long, total: Long) {
        // Multiplying before dividing keeps the fraction: 512 of 2048 bytes gives 51200 / 2048 =
        // 25 %. An unknown total of 0 or -1 gives 0 and an indeterminate bar.
        val percent = if (total > 0) (offset * 100 / total).toInt() else 0
        manager.notify(task.id, builder.setProgress(100, percent, total <= 0).build())
    }

    private companion object {
        const val CHANNEL_ID = "download"
    }
}
