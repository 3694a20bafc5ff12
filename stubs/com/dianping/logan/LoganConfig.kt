// Stands in for the Logan logging library (com.dianping.logan), which no package registry serves.
package com.dianping.logan

/**
 * Where Logan keeps its files. The key and IV are kept but unused: logs are stored as plain text.
 */
class LoganConfig private constructor(
    internal val cachePath: String?,
    internal val path: String?,
    internal val encryptKey16: ByteArray?,
    internal val encryptIv16: ByteArray?
) {
    class Builder {
        private var cachePath: String? = null
        private var path: String? = null
        private var encryptKey16: ByteArray? = null
        private var encryptIv16: ByteArray? = null

        fun setCachePath(cachePath: String) = apply { this.cachePath = cachePath }
        fun setPath(path: String) = apply { this.path = path }
        fun setEncryptKey16(key: ByteArray) = apply { encryptKey16 = key }
        fun setEncryptIV16(iv: ByteArray) = apply { encryptIv16 = iv }
        fun build() = LoganConfig(cachePath, path, encryptKey16, encryptIv16)
    }
}
