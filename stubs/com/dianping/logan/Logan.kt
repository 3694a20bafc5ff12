// Stands in for the Logan logging library (com.dianping.logan), which no package registry serves.
package com.dianping.logan

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Plain-text day logs: each w() appends "time<TAB>type<TAB>text" to the file named yyyy-MM-dd under
 * the configured path. Writing and sending run in order on one background thread.
 */
object Logan {
    private val worker =
        Executors.newSingleThreadExecutor { Thread(it, "logan").apply { isDaemon = true } }
    private val dayName = Regex("""\d{4}-\d{2}-\d{2}""")
    private var config: LoganConfig? = null
    private var debug = false
    private var listener: OnLoganProtocolStatus? = null

    @JvmStatic
    fun init(config: LoganConfig) {
        this.config = config
        val dir = config.path?.let(::File)
        status("clogan_init", if (dir != null && (dir.isDirectory || dir.mkdirs())) 0 else -1)
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun setOnLoganProtocolStatus(listener: OnLoganProtocolStatus?) {
        this.listener = listener
    }

    @JvmStatic
    fun w(log: String, type: Int) {
        val now = Date()
        worker.execute {
            val file = fileOf(format("yyyy-MM-dd", now))
            val ok = file != null && runCatching {
                file.parentFile?.mkdirs()
                file.appendText("${format("yyyy-MM-dd HH:mm:ss.SSS", now)}\t$type\t$log\n")
            }.onFailure(::report).isSuccess
            status("clogan_write", if (ok) 0 else -1)
        }
    }

    /** Date (yyyy-MM-dd) to size in bytes of each day's log file. */
    @JvmStatic
    fun getAllFilesInfo(): Map<String, Long> =
        config?.path?.let(::File)?.listFiles { f -> f.isFile && dayName.matches(f.name) }
            ?.associate { it.name to it.length() }?.toSortedMap() ?: emptyMap()

    /** Runs [runnable] on the background thread once for each of [dates] that has a log file. */
    @JvmStatic
    fun s(dates: Array<String>, runnable: SendLogRunnable) {
        worker.execute {
            for (date in dates) {
                val file = fileOf(date)?.takeIf { it.isFile } ?: continue
                runnable.setLogFile(file)
                runCatching { runnable.run() }.onFailure(::report)
            }
        }
    }

    /** POSTs the log file of [date] to [url] with the ids as headers; reports to [callback]. */
    @JvmStatic
    fun s(
        url: String, date: String, appId: String, unionId: String, deviceId: String,
        buildVersion: String, appVersion: String, callback: SendLogCallback
    ) {
        worker.execute {
            val file = fileOf(date)?.takeIf { it.isFile }
            val result = if (file == null) null else runCatching {
                val conn = URL(url).openConnection() as HttpURLConnection
                try {
                    conn.requestMethod = "POST"
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "binary/octet-stream")
                    mapOf(
                        "fileDate" to date, "appId" to appId,
                        "unionId" to unionId, "deviceId" to deviceId,
                        "buildVersion" to buildVersion, "appVersion" to appVersion
                    ).forEach { (name, value) -> conn.setRequestProperty(name, value) }
                    conn.outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }
                    val code = conn.responseCode
                    val body = if (code < 400) conn.inputStream else conn.errorStream
                    code to body?.use { it.readBytes() }
                } finally {
                    conn.disconnect()
                }
            }.onFailure(::report).getOrNull()
            callback.onLogUpload(result?.first ?: -1, result?.second)
        }
    }

    private fun fileOf(date: String): File? = config?.path?.let { File(it, date) }

    private fun format(pattern: String, date: Date) =
        SimpleDateFormat(pattern, Locale.US).format(date)

    private fun status(cmd: String, code: Int) {
        listener?.loganProtocolStatus(cmd, code)
    }

    private fun report(e: Throwable) {
        if (debug) e.printStackTrace()
    }
}
