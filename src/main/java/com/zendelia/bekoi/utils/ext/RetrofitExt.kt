/*
 * Helpers for building JSON request bodies with fastjson and getting the UrlServer service from a
 * NetworkManager through createService.
 */
package com.zendelia.bekoi.utils.ext

import app.network.NetworkManager
import com.zendelia.bekoi.net.UrlServer
import com.alibaba.fastjson.JSON
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun getRequestBody(data: Any): RequestBody =
        JSON.toJSONString(data).toRequestBody("application/json; charset=utf-8".toMediaType())

fun NetworkManager.getUrlServer(): UrlServer =
        createService(UrlServer::class.java)

/**
 * The getter is renamed for the JVM because its default name would clash with the getUrlServer
 * extension function above.
 */
@get:JvmName("urlServer")
val NetworkManager.urlServer: UrlServer
    get() = getUrlServer()
