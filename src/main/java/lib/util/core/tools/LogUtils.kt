package lib.util.core.tools

import android.util.Log

/**
 * Tagged logcat output of the push handling.
 */
object LogUtils {
    fun logInfo(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun logDebug(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
