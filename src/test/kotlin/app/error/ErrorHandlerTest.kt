/*
 * Checks ErrorHandler.toErrorMap under Robolectric, so that Config.context can resolve the
 * expected string resources. Each HTTP status maps to its own text, with the status as CODE. A 500
 * prefers the body's message field. Connect, timeout and JSON parse failures map to fixed texts
 * with CODE "0".
 */
package app.error

import app.R
import app.config.Config
import com.google.gson.JsonParseException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class ErrorHandlerTest {
    /**
     * Wraps a Retrofit error response of the given code, with body sent as application/json, in an
     * HttpException, the form Retrofit callers receive.
     */
    private fun http(code: Int, body: String = "") =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    private fun message(e: Throwable) = ErrorHandler.toErrorMap(e)[ErrorHandler.MESSAGE]

    private fun text(id: Int) = Config.context.getString(id)

    @Test
    fun httpStatusesMapToTheirMessages() {
        assertEquals(text(R.string.net_bad_request), message(http(400)))
        assertEquals(text(R.string.net_unauthorized), message(http(401)))
        assertEquals(text(R.string.net_not_found), message(http(404)))
        assertEquals(text(R.string.net_service_unavailable), message(http(503)))
        assertEquals("400", ErrorHandler.toErrorMap(http(400))[ErrorHandler.CODE])
    }

    @Test
    fun a500PrefersTheServersMessage() {
        assertEquals("库存不足", message(http(500, """{"message":"库存不足"}""")))
        // "{}" has no message field, so the generic request-error text is expected.
        assertEquals(text(R.string.net_request_error), message(http(500, "{}")))
    }

    @Test
    fun connectionTimeoutAndParseErrorsHaveCodeZero() {
        assertEquals(text(R.string.net_connect_error), message(ConnectException()))
        assertEquals(text(R.string.net_timeout), message(SocketTimeoutException()))
        assertEquals(text(R.string.net_parse_error), message(JsonParseException("bad")))
        assertEquals("0", ErrorHandler.toErrorMap(ConnectException())[ErrorHandler.CODE])
    }
}
