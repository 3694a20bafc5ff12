/*
 * Turns any Throwable into a map with code, msg and data entries, so callers handle one error
 * shape. HTTP errors keep their status code, get a localized message for each status, and keep the
 * error body for some statuses. Every other failure gets code "0" and a message chosen by
 * exception type. Messages come from string resources through Config.context, so Config.init must
 * have run first.
 */
package app.error

import app.R
import app.config.Config
import com.google.gson.JsonParseException
import com.blankj.utilcode.util.JsonUtils
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.UnknownHostException
import java.text.ParseException

object ErrorHandler {

    const val CODE = "code"
    const val DATA = "data"
    const val MESSAGE = "msg"

    @JvmStatic
    fun toErrorMap(e: Throwable): HashMap<String, String?> {
        return when (e) {
            is HttpException -> {
                // Every branch below reports the status code as its decimal string.
                val code: Int = e.code()
                // Stays empty if the response has no error body or reading it throws.
                var data = ""
                try {
                    data = e.response()?.errorBody()?.string() ?: ""
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
                // Only 400, 401 and 500 pass the raw error body on as data; 404, 503 and other
                // statuses send an empty string.
                when (code) {
                    HttpURLConnection.HTTP_BAD_REQUEST -> buildErrorMap(
                        code.toString(),
                        getString(R.string.net_bad_request),
                        data
                    )
                    HttpURLConnection.HTTP_UNAUTHORIZED -> buildErrorMap(
                        code.toString(),
                        getString(R.string.net_unauthorized),
                        data
                    )
                    HttpURLConnection.HTTP_NOT_FOUND -> buildErrorMap(
                        code.toString(),
                        getString(R.string.net_not_found),
                        ""
                    )
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> {

                        // A 500 prefers the server's own message field: a body of
                        // {"message":"quota"} gives msg "quota", while a missing or empty field
                        // falls back to the generic request-error text.
                        var msg: String = JsonUtils.getString(data, "message")

                        if (msg.isEmpty()) {
                            msg = getString(R.string.net_request_error)
                        }
                        buildErrorMap(code.toString(), msg, data)
                    }
                    HttpURLConnection.HTTP_UNAVAILABLE -> buildErrorMap(
                        code.toString(),
                        getString(R.string.net_service_unavailable),
                        ""
                    )
                    else -> buildErrorMap(
                        code.toString(),
                        getString(R.string.net_request_error),
                        ""
                    )
                }
            }
            is ConnectException,
            is UnknownHostException -> buildErrorMap(
                "0",
                getString(R.string.net_connect_error),
                ""
            )
            is InterruptedIOException -> buildErrorMap(
                "0",
                getString(R.string.net_timeout),
                ""
            )
            is JsonParseException,
            is JSONException,
            is ParseException -> buildErrorMap(
                "0",
                getString(R.string.net_parse_error),
                ""
            )
            is ServerException -> buildErrorMap("0", e.message, "")
            is NullPointerException -> buildErrorMap("0", "空异常", "")
            is ClassCastException -> buildErrorMap("0", e.message, "")
            else -> buildErrorMap(
                "0",
                getString(R.string.net_unknown_error),
                ""
            )
        }
    }

    /**
     * Each call makes a new map, so callers may change it freely; msg may be null, as when an
     * exception carries no message.
     */
    private fun buildErrorMap(code: String, msg: String?, data: String): HashMap<String, String?> {
        val errorMap = HashMap<String, String?>()
        errorMap[CODE] = code
        errorMap[MESSAGE] = msg
        errorMap[DATA] = data
        return errorMap
    }

    private fun getString(resId: Int): String {
        // getText may return styled text; toString drops the styling and yields a plain String.
        return Config.context.resources.getText(resId).toString()
    }
}
