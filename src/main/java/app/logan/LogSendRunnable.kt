/*
 * Sends each Logan log file as the raw body of one POST, with the file's name in the fileDate
 * header, and only logs the outcome.
 */
package app.logan

import android.util.Log
import com.dianping.logan.SendLogRunnable
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Uploads a Logan day file by HTTP POST to http://<ip>/logan/upload.json once [setIp] is called,
 * else to [defaultUrl] (the logan_upload_url setting).
 */
class LogSendRunnable(private val defaultUrl: () -> String) : SendLogRunnable() {
    private var url: String? = null

    fun setIp(ip: String) {
        url = "http://$ip/logan/upload.json"
    }

    override fun sendLog(logFile: File) {
        try {
            // The address is chosen for each file, so setIp takes effect from the next upload on.
            // A malformed address throws MalformedURLException, which is an IOException, so it is
            // only logged.
            val conn = URL(url ?: defaultUrl()).openConnection() as HttpURLConnection
            try {
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "binary/octet-stream")
                conn.setRequestProperty("fileDate", logFile.name)
                conn.outputStream.use { out -> logFile.inputStream().use { it.copyTo(out) } }
                // Reading responseCode completes the request. An error status is logged like any
                // other and is not retried.
                Log.d(TAG, "upload ${logFile.name}: HTTP ${conn.responseCode}")
            } finally {
                conn.disconnect()
            }
        } catch (e: IOException) {
            Log.w(TAG, "upload ${logFile.name} failed", e)
        }
    }

    private companion object {
        const val TAG = "logan_v1"
    }
}
