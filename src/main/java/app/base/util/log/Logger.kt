package app.base.util.log

import android.util.Log

/**
 * Debug log of the ad views.
 */
object Logger {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
