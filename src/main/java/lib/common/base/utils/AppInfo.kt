/*
 * Reads values from the app's own package record through PackageManager. Both lookups run inside
 * runCatching, so any failure comes back as null.
 */
package lib.common.base.utils

import android.content.Context
import android.content.pm.PackageManager

object AppInfo {
    /**
     * A meta-data value of the application in the manifest, or null.
     */
    @JvmStatic
    fun getMetaData(context: Context, key: String): String? = runCatching {
        // A meta-data value of any type comes back through toString, so an integer 5 gives "5"; an
        // application with no meta-data block gives null.
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    }.getOrNull()

    @JvmStatic
    fun getAppVersion(context: Context): String? = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull()
}
