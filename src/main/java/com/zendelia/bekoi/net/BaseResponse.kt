/*
 * Wraps an API reply: status, optional payload and message; status 200 means success.
 */
package com.zendelia.bekoi.net

data class BaseResponse<T>(val status: Int = 0, val data: T?, val msg: String = "") {
    fun isSuccess() = status == 200
}
