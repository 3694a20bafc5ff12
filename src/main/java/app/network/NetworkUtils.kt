/*
 * Tells whether the device currently has a connected network, read from the connectivity service's
 * active network info.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        // No service or no active network counts as not connected.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /** The same as [isNetworkConnected]; false without a context. */
    fun isNetworkAvailable(context: Context?): Boolean = context != null && isNetworkConnected(context)
}
