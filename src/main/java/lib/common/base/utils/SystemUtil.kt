/*
 * Reads each identifier from Config.context on every call and caches nothing; @JvmStatic lets Java
 * callers reach the functions as statics.
 */
package lib.common.base.utils

import android.annotation.SuppressLint
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.config.Config

/**
 * Device identifiers for request headers; an identifier the system withholds is "".
 */
object SystemUtil {
    /**
     * Any throw from the telephony call, such as a SecurityException without the phone-state
     * permission, ends in "" through getOrNull.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getImei(): String = runCatching {
        (Config.context.getSystemService(TelephonyManager::class.java)).imei
    }.getOrNull() ?: ""

    /**
     * Gives the same result as getImei, to which it only delegates.
     */
    @JvmStatic
    fun getImeiS(): String = getImei()

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidIdS(): String =
        Settings.Secure.getString(Config.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * Unlike the other getters, a failure here returns null rather than "", so callers must handle
     * null.
     */
    @SuppressLint("HardwareIds")
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getMac(): String? = runCatching {
        (Config.context.applicationContext.getSystemService(WifiManager::class.java)).connectionInfo.macAddress
    }.getOrNull()

    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL ?: ""
}
