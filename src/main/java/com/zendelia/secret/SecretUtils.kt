package com.zendelia.secret

import app.config.Config
import com.zendelia.rrsjl.R

/**
 * The key that signs each request: the sign_key setting, which the backend shares.
 */
object SecretUtils {
    @JvmStatic
    fun secret(): String = Config.context.getString(R.string.sign_key)
}
