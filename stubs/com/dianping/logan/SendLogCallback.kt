// Stands in for the Logan logging library (com.dianping.logan), which no package registry serves.
package com.dianping.logan

/**
 * Result of Logan.s(url, date, ...): the HTTP status and response body, or -1 and null when
 * nothing was sent.
 */
interface SendLogCallback {
    fun onLogUpload(statusCode: Int, data: ByteArray?)
}
