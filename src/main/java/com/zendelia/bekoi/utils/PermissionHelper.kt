package com.zendelia.bekoi.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UtilsTransActivity

object PermissionHelper {

    interface OnPermissionGrantedListener {
        fun onPermissionGranted()
    }

    interface OnPermissionDeniedListener {
        fun onPermissionDenied()
    }

    private fun lacksPermission(context: Context, permission: String): Boolean {
        // If the target permission is not defined in the manifest file,
        // PERMISSION_DENIED will always be returned
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED
    }

    /**
     * Check whether the GPS and network positioning permissions are granted
     *
     * @param context context
     * @return true if both location permissions are granted
     */
    fun checkLocation(context: Context): Boolean {
        // This is true only when both fine and coarse location are granted.
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Check if the location service is turned on
     *
     * @param context context
     * @return True: open, false: closed
     */
    fun isLocServiceEnable(context: Context): Boolean {
        val locationManager = context
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // General position: This may be inaccurate For example, the city/floor position provided by
        // base stations and WiFi
        val network = locationManager
            .isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        // Accurate location information provided by GPS and assisted GPS
        val gps = locationManager
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
        // Either provider is enough, so the service counts as on when only network location is
        // enabled.
        return gps || network
    }

    /**
     * This uses the same rationale and callback flow as requestSingle.
     */
    fun request(
        grantedListener: OnPermissionGrantedListener, deniedListener:
        OnPermissionDeniedListener, vararg permissions: String
    ) {
        // The rationale step calls again(true), so after an earlier denial the system dialog is
        // shown again at once, with no explanation screen in between.
        PermissionUtils.permission(*permissions)
            .rationale(object : PermissionUtils.OnRationaleListener {
                override fun rationale(
                    activity: UtilsTransActivity,
                    shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest
                ) {
                    shouldRequest.again(true)
                }
            }).callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {
                    LogUtils.i(permissionsGranted)
                    grantedListener.onPermissionGranted()
                }

                override fun onDenied(
                    permissionsDeniedForever: List<String>, permissionsDenied: List<String>
                ) {
                    LogUtils.i(permissionsDeniedForever, permissionsDenied)
                    if (permissionsDeniedForever.isNotEmpty()) {
                        // Permanently denied permissions get no separate handling
                    }
                    // This runs for any denial, permanent or not, so the listener cannot tell the
                    // two apart. A permanently denied permission can then only be turned on from
                    // the app settings page.
                    deniedListener.onPermissionDenied()
                }
            }).request()
    }

    /**
     * Request the location permission group
     * @param grantedListener
     * @param deniedListener
     */
    fun requestLocation(grantedListener: OnPermissionGrantedListener,
                        deniedListener: OnPermissionDeniedListener) {
        // "LOCATION" is a permission group name for PermissionUtils, not a Manifest permission
        // string.
        request(grantedListener, deniedListener, "LOCATION")

    }

    /**
     * Request the phone permission group
     * @param grantedListener
     * @param deniedListener
     */
    fun requestPhone(grantedListener: OnPermissionGrantedListener,
                     deniedListener: OnPermissionDeniedListener) {
        request(grantedListener, deniedListener, "PHONE")
    }

    /**
     * Request the storage permission group
     * @param grantedListener
     * @param deniedListener
     */
    fun requestStorage(grantedListener: OnPermissionGrantedListener,
                       deniedListener: OnPermissionDeniedListener) {
        request(grantedListener, deniedListener, "STORAGE")
    }

    /**
     * Request the camera permission group
     * @param grantedListener
     * @param deniedListener
     */
    fun requestCamera(grantedListener: OnPermissionGrantedListener,
                      deniedListener: OnPermissionDeniedListener) {
        request(grantedListener, deniedListener, "CAMERA")
    }

    /**
     * Request the contacts permission group
     */
    fun requestContacts(grantedListener: OnPermissionGrantedListener,
                        deniedListener: OnPermissionDeniedListener) {
        request(grantedListener, deniedListener, "CONTACTS")
    }

    /**
     * Request the given permissions
     * @param grantedListener
     * @param deniedListener
     * @param permissions
     */
    fun requestSingle(grantedListener: OnPermissionGrantedListener,
                      deniedListener: OnPermissionDeniedListener,
                      vararg permissions: String) {

        // Neither listener receives permission names; the lists are only logged.
        val callback = object : PermissionUtils.FullCallback {
            override fun onGranted(permissionsGranted: List<String>) {
                LogUtils.i(permissionsGranted)
                grantedListener.onPermissionGranted()
            }

            override fun onDenied(
                permissionsDeniedForever: List<String>, permissionsDenied: List<String>
            ) {
                LogUtils.i(permissionsDeniedForever, permissionsDenied)
                if (permissionsDeniedForever.isNotEmpty()) {
                    // Permanently denied permissions get no separate handling
                }
                deniedListener.onPermissionDenied()
            }
        }

        PermissionUtils.permission(*permissions)
            .rationale(object : PermissionUtils.OnRationaleListener {
                override fun rationale(
                    activity: UtilsTransActivity,
                    shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest
                ) {
                    // This re-requests immediately, as in request, and never shows the user a
                    // rationale.
                    shouldRequest.again(true)
                }
            })
            .callback(callback)
            .request()
    }

    /**
     * Open the app details settings page
     */
    fun showAppDetailsSettings() {
        // This opens this app's settings page, where permanently denied permissions can still be
        // turned on.
        PermissionUtils.launchAppDetailsSettings()
    }

    /**
     * Returns true if any of the given permissions is not granted
     */
    fun lacksPermissions(context: Context, permissions: Array<String>): Boolean {
        // This stops at the first missing permission; an empty array yields false.
        for (permission in permissions) {
            if (lacksPermission(context, permission)) {
                return true
            }
        }
        return false
    }
}
