// Part of the backend stand-in: the device bind the app makes at start (device/screenBind), the
// app's APK to download, and the reward video slot a push opens (seed.json "outside").
package stub.backend

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

internal class OutsideRoutes(private val server: BackendServer) {
    /** One device bind: the OAID the app sent and the channel and device id answered. */
    class Bind(val oaid: String, val channelCode: String, val deviceId: String)

    private val videoSeat: JsonObject? = server.seed<JsonObject>("outside", JsonObject::class.java).getAsJsonObject("videoSeat")

    private val recorded = CopyOnWriteArrayList<Bind>()

    /** The binds received, in arrival order. */
    val binds: List<Bind> get() = recorded

    /** Whether the APK was downloaded to its end. */
    var apkFetched = false
        private set

    init {
        // The channel is the install link's, else the app's build channel, else "official"; one
        // device (OAID) always gets the same id.
        server.route("/device/screenBind") { call ->
            val channel = call.header("channelCode").orEmpty().ifEmpty { call.header("platform").orEmpty() }
            val oaid = call.header("oaid").orEmpty()
            val bind = Bind(oaid, channel.ifEmpty { "official" }, UUID.nameUUIDFromBytes(oaid.toByteArray()).toString())
            recorded.add(bind)
            call.ok(mapOf("channelCode" to bind.channelCode, "deviceId" to bind.deviceId))
        }
        // A file server: a "Range: bytes=from-[to]" request gets just those bytes.
        server.route(APK_PATH) { call ->
            val range = Regex("bytes=(\\d+)-(\\d*)").find(call.header("Range").orEmpty())
            val from = range?.groupValues?.get(1)?.toInt() ?: 0
            val to = range?.groupValues?.get(2)?.toIntOrNull() ?: (APK.size - 1)
            val headers = call.exchange.responseHeaders
            headers.set("Content-Type", "application/vnd.android.package-archive")
            headers.set("Accept-Ranges", "bytes")
            if (range != null) headers.set("Content-Range", "bytes $from-$to/${APK.size}")
            call.exchange.sendResponseHeaders(if (range != null) 206 else 200, (to - from + 1).toLong())
            call.exchange.responseBody.write(APK, from, to - from + 1)
            if (to == APK.size - 1) apkFetched = true
        }
        server.route("/advert/outsideVideo") { call -> call.ok(videoSeat) }
    }

    companion object {
        /** The app's APK: a download needs no signed request. */
        const val APK_PATH = "/download/koi.apk"
        private val APK = ByteArray(256 * 1024) { (it % 251).toByte() }
    }
}
