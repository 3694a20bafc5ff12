/*
 * Builds OkDownload tasks that save into the app's external Downloads directory, or into the cache
 * directory when that is unavailable. It runs them while feeding a progress dialog, and opens a
 * finished APK in the package installer. getNotifyDownloadTask pairs a task with a
 * NotificationSampleListener whose tap intent points at the target file, and registers both with
 * GlobalTaskManager. startDownload enqueues a task with speed callbacks. The info callback records
 * the total length and a correction offset, progress callbacks update the dialog and hand the file
 * on at 100%, and the end callback covers servers that report no length.
 */
package com.zendelia.bekoi.utils.download

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log

import androidx.core.content.FileProvider

import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.view.DownloadProgressDialog

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed
import com.orhanobut.logger.Logger
import app.config.Config

import java.io.File

object DownloadExt {

    fun getDownloadTask(fileName: String, url: String): DownloadTask {
        // Passing false makes an already completed file download again rather than be skipped, and
        // progress is reported at most every 50 ms.
        return DownloadTask.Builder(url, getParentFile()).setFilename(fileName).setMinIntervalMillisCallbackProcess(50).setPassIfAlreadyCompleted(false).build()
    }


    fun getNotifyDownloadTask(
        fileName: String,
        url: String
    ): Pair<DownloadTask, NotificationSampleListener> {
        val parentFile = getParentFile()

        val ctx = Config.context
        val sampleListener = NotificationSampleListener(ctx)

        sampleListener.setTitle("下载文件", fileName)
        sampleListener.initNotification()

        // A tap opens the downloaded package for install.
        val intent = Intent(Intent.ACTION_VIEW)
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", File(parentFile, fileName))
        } else {
            Uri.fromFile(File(parentFile, fileName))
        }
        intent.addCategory("android.intent.category.DEFAULT")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        val pendingIntent =
            PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        sampleListener.contentPendingIntent = pendingIntent

        val downloadTask = DownloadTask.Builder(url, parentFile)
            .setFilename(fileName)
            .setPassIfAlreadyCompleted(false)
            .setMinIntervalMillisCallbackProcess(80)
            .setAutoCallbackToUIThread(false)
            .build()


        GlobalTaskManager.attachListener(downloadTask, sampleListener)
        GlobalTaskManager.addAutoRemoveListenersWhenTaskEnd(downloadTask.id)
        return Pair(downloadTask, sampleListener)

    }

    fun getParentFile(): File {
        val ctx = Config.context
        // getExternalFilesDir returns null when shared storage is not available, so both tasks
        // then write to internal cache.
        val directory: File? = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        return if (directory != null) {
            directory
        } else {
            ctx.cacheDir
        }
    }

    fun startDownload(
        dialog: DownloadProgressDialog?,
        downloadTask: DownloadTask,
        downloadCompleted: (u: File) -> Unit
    ) {
        var totalLength = 0L
        var totalLenReadable: String? = null
        // The listener counts on from the breakpoint as it stands when the main thread takes the
        // info; bytes written by then would be counted twice, so they are taken off again.
        val resumedAt = downloadTask.info?.totalOffset ?: 0L
        var countedTwice = 0L

        downloadTask.enqueue4WithSpeed(
            {
                dialog?.downloadStarted()
            }, null, null, { task, info, fromBreakpoint, model ->
                totalLength = info.totalLength
                // For example, with 4000 bytes saved at enqueue and 4600 already counted when the
                // info arrives, 600 is subtracted from every later progress offset.
                countedTwice = model.currentOffset - if (fromBreakpoint) resumedAt else 0L
                totalLenReadable = Util.humanReadableBytes(totalLength, true)
                // The fraction runs from 0 to 1, so 250 of 1000 bytes gives 0.25 and a dialog
                // value of 25.
                val percent = info.totalOffset.toFloat() / totalLength

                if (dialog != null) {
                    dialog.setProgress((percent * 100).toInt())
                }

            }, null, { task, countedOffset, taskSpeed ->
                val currentOffset = countedOffset - countedTwice

                val readableOffset = Util.humanReadableBytes(currentOffset, true)
                // Readable downloaded size over readable total, computed with base-1000 units.
                val progressStatus: String = "$readableOffset/$totalLenReadable"

                val stringBuilder = StringBuilder()
                stringBuilder.append(progressStatus).append("(")
                    .append(taskSpeed.speed()).append(")")
                val charSequence = stringBuilder.toString()
                val percent = currentOffset.toFloat() / totalLength
                Log.e("进度", percent.toString() + "")
                if (dialog != null) {
                    dialog.setProgress((percent.times(100)).toInt())
                }

                // With no length from the server (0) the end callback hands the file on instead.
                if (totalLength > 0 && percent >= 1) {
                    //下载的文件
                    downloadCompleted.invoke(downloadTask.file!!)
                    // The dialog is closed only after the file has been handed on.
                    dialog?.dismiss()
                }
            }, null, { task, cause, e, taskSpeed ->


                when (cause) {
                    // When the length was known, the progress callback has already delivered the
                    // file, so COMPLETED delivers it here only for a zero length, avoiding a
                    // second call.
                    EndCause.COMPLETED -> if (totalLength <= 0) {
                        downloadCompleted.invoke(downloadTask.file!!)
                        dialog?.dismiss()
                    }
                    EndCause.CANCELED -> showToast("下载取消")
                    EndCause.ERROR -> showToast("下载异常")
                    else -> {
                        showToast("下载异常")
                        // Covers the remaining OkDownload causes, such as a busy file, a duplicate
                        // running task or failed preallocation.
                        Logger.e("download error $e ")
                    }
                }

                e?.let {
                    Logger.e("download error $e ")
                }


                // The tag is cleared on every end cause, successful or not.
                task.setTag(null)
            }

        )
    }

    fun installApp(apkFile: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The installer is started from the application context rather than an Activity, which
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri: Uri
        //判断是否是AndroidN以上系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val ctx = Config.context
            uri = FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", apkFile)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            uri = Uri.fromFile(apkFile)
        }
        Logger.i(uri.toString())
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        Config.context.startActivity(intent)
    }
}
