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

import g.o.a.g_2
import g.o.a.o.c
import g.o.a.p.d_2
import g.r.a.j_2
import app.config.Config

import java.io.File

object DownloadExt {

    fun getDownloadTask(fileName: String, url: String): g_2 {
        return g_2.a(url, getParentFile()).e(fileName).i(50).j(false).b()
    }


    fun getNotifyDownloadTask(
        fileName: String,
        url: String
    ): Pair<g_2, NotificationSampleListener> {
        val parentFile = getParentFile()

        val ctx = Config.context
        val sampleListener = NotificationSampleListener(ctx)

        sampleListener.setTitle("下载文件", fileName)
        sampleListener.initNotification()

        val intent = Intent("android.intent.action.GET_CONTENT")
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", parentFile)
        } else {
            Uri.fromFile(parentFile)
        }
        intent.addCategory("android.intent.category.DEFAULT")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        val pendingIntent =
            PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_ONE_SHOT)

        sampleListener.contentPendingIntent = pendingIntent

        val downloadTask = g_2.a(url, parentFile)
            .e(fileName)
            .j(false)
            .i(80)
            .c(false)
            .b()


        GlobalTaskManager.attachListener(downloadTask, sampleListener)
        GlobalTaskManager.addAutoRemoveListenersWhenTaskEnd(downloadTask.c())
        return Pair(downloadTask, sampleListener)

    }

    fun getParentFile(): File {
        val ctx = Config.context
        val directory: File? = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val parentFile: File = if (directory != null) {
            directory
        } else {
            ctx.cacheDir
        }

        return parentFile
    }

    fun startDownload(
        dialog: DownloadProgressDialog?,
        downloadTask: g_2,
        downloadCompleted: (u: File) -> Unit
    ) {
        var totalLength = 0L
        var totalLenReadable: String? = null

        d_2.p(
            downloadTask, {
                dialog?.u0()
            }, null, null, { task, info, fromBreakpoint, model ->
                totalLength = info.l()
                totalLenReadable = c.q(totalLength, true)
                val percent = info.m().toFloat() / totalLength

                if (dialog != null) {
                    dialog.t0((percent * 100).toInt())
                }

            }, null, { task, currentOffset, taskSpeed ->

                val readableOffset = c.q(currentOffset, true)
                val progressStatus: String = "$readableOffset/$totalLenReadable"

                val stringBuilder = StringBuilder()
                stringBuilder.append(progressStatus).append("(")
                    .append(taskSpeed.p()).append(")")
                val charSequence = stringBuilder.toString()
                val percent = currentOffset.toFloat() / totalLength
                Log.e("进度", percent.toString() + "")
                if (dialog != null) {
                    dialog.t0((percent.times(100)).toInt())
                }

                if (percent >= 1) {
                    //下载的文件
                    downloadCompleted.invoke(downloadTask.q())
                    dialog?.dismiss()
                }
            }, null, { task, cause, e, taskSpeed ->


                when (cause) {
                    g.o.a.o.e.a.COMPLETED -> {}
                    g.o.a.o.e.a.CANCELED -> showToast("下载取消")
                    g.o.a.o.e.a.ERROR -> showToast("下载异常")
                    else -> {
                        showToast("下载异常")
                        j_2.e("download error $e ")
                    }
                }

                e?.let {
                    j_2.e("download error $e ")
                }


                task.U(null)
            }

        )
    }

    fun installApp(apkFile: File) {
        val intent = Intent(Intent.ACTION_VIEW)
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
        j_2.g(uri.toString())
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        Config.context.startActivity(intent)
    }
}
