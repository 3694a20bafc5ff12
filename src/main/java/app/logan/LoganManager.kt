/*
 * Sets up and drives Logan logging for the app: `init` configures storage paths and encryption,
 * and registers a status listener. It must run first because it stores the `context` that the
 * upload URL and `uploadLogs` read. After that, `sendEvent` and `writeTestLogs` append entries,
 * `getFilesInfo` reports the stored log files, and `sendLogs` or `uploadLogs` push today's log to
 * a server. Results arrive only through the `Log.d` output of the private callback objects.
 */
package app.logan

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import app.logan.event.LoganEvent
import com.dianping.logan.Logan
import com.dianping.logan.LoganConfig
import com.dianping.logan.OnLoganProtocolStatus
import com.dianping.logan.SendLogCallback
import com.google.gson.Gson
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.rrsjl.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object LoganManager {
    /**
     * 事件行为
     */
    enum class LoganAction {
        OPEN,
        CLOSE
    }

    const val OPEN = 1
    const val CLOSE = 2
    private const val TAG = "logan_v1"
    private const val FILE_NAME = "logan_v1"
    private lateinit var context: Context
    /**
     * The lambda reads `context` only when it is invoked, so building the runnable here does not
     * touch the `lateinit` field before `init` has run.
     */
    private var sendLogRunnable: LogSendRunnable =
        LogSendRunnable { context.getString(R.string.logan_upload_url) }
    fun init(context: Context) {
        this.context = context
        // Logs go to the app's external files dir when it exists; when `getExternalFilesDir`
        // returns null they go to internal `filesDir`, under a `logan_v1` subfolder.
        val config = LoganConfig.Builder()
            .setCachePath(context.filesDir.absolutePath)
            .setPath((context.getExternalFilesDir(null) ?: context.filesDir).absolutePath + File.separator + FILE_NAME)
            .setEncryptKey16("0123456789012345".toByteArray(Charsets.UTF_8))
            .setEncryptIV16("0123456789012345".toByteArray(Charsets.UTF_8))
            .build()
        Logan.init(config)
        Logan.setDebug(true)
        Logan.setOnLoganProtocolStatus(LoganCommandLogger)
    }

    /**
     * Builds one line per entry of the date-to-byte-size map; with no log files it returns an
     * empty string.
     */
    fun getFilesInfo(): String {
        val map: Map<String, Long> = Logan.getAllFilesInfo()
        val sb = StringBuilder()
        for ((key, value) in map) {
            sb.append("文件日期：").append(key).append("  文件大小（bytes）：").append(value).append("\n")
        }
        return sb.toString()
    }

    /**
     * 立即上传日志
     */
    fun sendLogs(mEditIp: String) {
        @SuppressLint("SimpleDateFormat") val format = SimpleDateFormat("yyyy-MM-dd")
        val date = Date(System.currentTimeMillis())
        val s = format.format(date)
        // Only today's date is sent, formatted as yyyy-MM-dd, for example 2020-01-05.
        val dates = arrayOf(s)
        // Strips spaces and control characters from both ends. A blank result keeps whatever IP
        // the runnable already holds.
        val trim = mEditIp.trim { it <= ' ' }
        if (!TextUtils.isEmpty(trim)) {
            sendLogRunnable.setIp(trim)
        }
        Logan.s(dates, sendLogRunnable)
    }

    /**
     * 上传日志
     */
    fun uploadLogs(packageManager: PackageManager, packageName: String) {
        // If the package lookup fails, both version fields stay empty strings and the upload still
        // goes ahead.
        var versionCode = ""
        var versionName = ""
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            versionName = packageInfo.versionName
            versionCode = packageInfo.versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Needs `init` to have run, because it reads `context` for the URL; it uploads only
        // today's file.
        Logan.s(
            context.getString(R.string.logan_upload_url),
            SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis())),
            "1",
            PreferenceStorage.userId.toString(),
            PreferenceStorage.deviceId ?: "",
            versionCode,
            versionName,
            LoganUploadLogger
        )
    }

    fun writeTestLogs() {
        val logWriterThread = LogWriterThread()
        logWriterThread.start()
    }

    /**
     * 发送事件日志
     *
     * @param action  事件行为
     * @param address 内容
     */
    fun sendEvent(
        action: Int,
        address: String,
        userId: String
    ) {
        val myEvent = LoganEvent(
            action, address, userId, 1, null
        )

        //注意事件对象可以自定义，内部使用Gson获取的JSON
        Logan.w(Gson().toJson(myEvent), 2)
    }

    /**
     * 内部指令监听，日志的开启，暂停，关闭，异常都在这里监听
     */
    private object LoganCommandLogger : OnLoganProtocolStatus {
        override fun loganProtocolStatus(cmd: String?, code: Int) {
            Log.d(
                TAG,
                "clogan > cmd : $cmd | code : $code"
            )
        }
    }

    /**
     * 内部上传任务的回调监听
     */
    private object LoganUploadLogger : SendLogCallback {
        override fun onLogUpload(statusCode: Int, respData: ByteArray?) {
            Log.d(
                TAG,
                "日志上传结果, http状态码: $statusCode, 详细: ${respData?.let { String(it, Charsets.UTF_8) } ?: ""}"
            )
        }
    }

    private class LogWriterThread : Thread() {
        override fun run() {
            super.run()
            try {
                var i = 0
                // Counts from 0 through 8, so nine entries are written, 5 ms apart; an interrupt
                // during `sleep` ends the loop early.
                while (i <= 8) {
                    Log.d(TAG, "times : $i")
                    Logan.w(i.toString(), 1)
                    sleep(5L)
                    i++
                }
                Log.d(TAG, "write log end")
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }
}
