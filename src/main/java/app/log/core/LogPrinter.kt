package app.log.core

import android.util.Log

/** The app's log output. */
object LogPrinter {
    private const val TAG = "bekoi"

    fun e(message: String) {
        Log.e(TAG, message)
    }
}
