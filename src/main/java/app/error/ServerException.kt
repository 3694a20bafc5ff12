package app.error

import app.R
import app.config.Config

/**
 * 服务器错误
 */
class ServerException(errorCode: Int, cause: String) :
    RuntimeException(
        String.format(Config.context.getString(R.string.net_server_error), errorCode, cause),
        Throwable("Server error")
    )
