/*
 * Adds signing and device headers to each outgoing OkHttp request. Client values are gathered into
 * a sorted map with a secret value, joined into a key=value string and hashed with MD5 into the
 * sign header. The same timestamp, token and client values are also sent as separate headers. POST
 * bodies are read out and re-sent as JSON before the chain proceeds.
 */
package com.zendelia.bekoi.net

import android.text.TextUtils

import lib.common.base.utils.AppInfo
import lib.common.base.utils.SystemUtil
import app.config.Config

import com.zendelia.bekoi.utils.Md5Utils
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.secret.SecretUtils

import okio.Buffer

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import java.net.URLEncoder
import java.util.TreeMap

class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val context = Config.context
        // TreeMap keeps the keys in alphabetical order, so the joined string follows the same
        // order on every call.
        val tokenMap = TreeMap<String, String>()
        var token = PreferenceStorage.accessToken ?: ""
        val imei = SystemUtil.getImei()
        var channel = AppInfo.getMetaData(context, "UMENG_CHANNEL") ?: ""
        var version = AppInfo.getAppVersion(context) ?: "1.0.0"
        // Token and IMEI enter the signed string only when non-empty, but their headers are added
        // even when empty.
        if (!TextUtils.isEmpty(token)) {
            tokenMap["token"] = token
        }
        //提交默认唯一标识符
        if (!TextUtils.isEmpty(imei)) {
            tokenMap["deviceImei"] = imei
        }
        val timestamp = System.currentTimeMillis().toString()
        tokenMap["sourceCode"] = "app"
        tokenMap["os"] = "android"
        tokenMap["platform"] = channel
        tokenMap["version"] = version
        tokenMap["timestamp"] = timestamp
        val string = SecretUtils.secret()
        // The secret goes into the signed string only and is never sent as a header.
        tokenMap["key"] = string
        // Sorted parameters joined as key=value& pairs form the signed string
        var tokenStr = ""
        for (key in tokenMap.keys) {
            tokenStr += "$key=${tokenMap[key]}&"
        }
        // The map always holds the fixed keys, so the string is never empty; this strips the
        // trailing '&', e.g. "os=android&sourceCode=app&" becomes "os=android&sourceCode=app".
        tokenStr = tokenStr.substring(0, tokenStr.length - 1)
        val sign = Md5Utils.getMd5(tokenStr)
        val mac = SystemUtil.getMac()
        var channelCode = PreferenceStorage.channelCode ?: ""
        val addHeader = oldRequest.newBuilder()
            .addHeader("sign", sign)
            .addHeader("timestamp", timestamp)
            .addHeader("token", token)
            .addHeader("sourceCode", "app")
            .addHeader("os", "android")
            .addHeader("platform", channel)
            .addHeader("version", version)
            .addHeader("deviceImei", SystemUtil.getImei())
            .addHeader("deviceInfo", "${SystemUtil.getDeviceBrand()} ${SystemUtil.getDeviceModel()}")
            .addHeader("deviceBrand", SystemUtil.getDeviceBrand())
            .addHeader("imei", SystemUtil.getImeiS())
            .addHeader("mac", mac ?: "")
            .addHeader("androidid", SystemUtil.getAndroidIdS())
            .addHeader("oaid", PreferenceStorage.oaid ?: "")
            .addHeader("channelCode", channelCode.ifEmpty { PreferenceStorage.channelCodeOpenInstall ?: "" })
            .addHeader("channelParam", URLEncoder.encode(PreferenceStorage.channelParamas ?: "", "UTF-8"))
            .addHeader("deviceId", PreferenceStorage.deviceId ?: "")
            .addHeader("appId", "rrsjl")
        // Every POST body is rewritten as application/json whatever its original media type; a
        // missing body becomes an empty JSON body.
        if ("POST" == oldRequest.method) {
            val oldRequestBody = oldRequest.body
            val json = requestBodyToString(oldRequestBody) ?: ""
            val newRequestBody = json.toRequestBody("application/json".toMediaTypeOrNull())
            addHeader.post(newRequestBody)
        }
        return chain.proceed(addHeader.build())
    }

    /**
     * Reads the whole body into memory; a null body yields an empty string.
     */
    private fun requestBodyToString(requestBody: RequestBody?): String? {
        val buffer = Buffer()
        if (requestBody != null) {
            requestBody.writeTo(buffer)
        }
        return buffer.readUtf8()
    }
}
