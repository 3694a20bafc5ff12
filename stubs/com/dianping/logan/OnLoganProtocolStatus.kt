// Stands in for the Logan logging library (com.dianping.logan), which no package registry serves.
package com.dianping.logan

/**
 * Told of each init and write: [cmd] is "clogan_init" or "clogan_write", [code] is 0 on success
 * and -1 on failure.
 */
interface OnLoganProtocolStatus {
    fun loganProtocolStatus(cmd: String?, code: Int)
}
