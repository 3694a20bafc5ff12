// Stands in for the Logan logging library (com.dianping.logan), which no package registry serves.
package com.dianping.logan

import java.io.File

/**
 * Sends one day's log file: Logan.s(dates, runnable) hands it each file and runs it on Logan's
 * background thread.
 */
abstract class SendLogRunnable : Runnable {
    private var logFile: File? = null

    abstract fun sendLog(logFile: File)

    internal fun setLogFile(file: File) {
        logFile = file
    }

    override fun run() {
        logFile?.let { sendLog(it) }
    }
}
