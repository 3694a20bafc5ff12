package app.network.config

import app.R
import app.config.Config
import okhttp3.Interceptor

/**
 * Timeouts are in seconds; the base URL is the api_base_url setting.
 */
class ApiConfig(
    var baseUrl: String = Config.context.getString(R.string.api_base_url),
    var connectTimeout: Long = 15,
    var readTimeout: Long = 15,
    var writeTimeout: Long = 15,
    var interceptors: Iterable<Interceptor> = emptyList()
)
