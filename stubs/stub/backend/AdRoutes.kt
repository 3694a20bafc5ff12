// Part of the backend stand-in: the ad slots ("code seats") of each scene, from seed.json
// "adCodeSeats", and the report endpoints of ClickRecordUtil (point/<UrlServer method name>),
// which record what they receive and answer an empty success.
package stub.backend

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CopyOnWriteArrayList

internal class AdRoutes(private val server: BackendServer) {
    private class Seats(
        val insertionScreen: JsonObject?,
        val insertionScreenExchangeShop: JsonObject?,
        val insertionScreenPullUp: JsonObject?,
        /** Native ad slots by page scene. */
        val infoFlow: Map<String, JsonObject>?,
        /** Spare slots handed out by advert/newAdvertCode. */
        val newAdvertCode: List<JsonObject>?
    )

    private val seats: Seats = server.seed("adCodeSeats", object : TypeToken<Seats>() {}.type)

    private val recorded = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    /**
     * The reports received, in arrival order: the UrlServer method name (e.g. "advertising") and the
     * query parameters and JSON body fields, all as text.
     */
    val reports: List<Pair<String, Map<String, String>>> get() = recorded

    init {
        server.route("/advert/insertionScreen") { call ->
            call.ok(if (call.query["isExchangeShop"] == "true") seats.insertionScreenExchangeShop else seats.insertionScreen)
        }
        server.route("/advert/insertionScreenPullUp") { call -> call.ok(seats.insertionScreenPullUp) }
        server.route("/advert/infoFlow") { call -> call.ok(seats.infoFlow?.get(call.query["scene"])) }
        // A spare slot of the same ad network, other than the one that failed.
        server.route("/advert/newAdvertCode") { call ->
            val adId = call.query["adId"]?.toIntOrNull()
            val failed = call.query["adChannelId"]?.toLongOrNull()
            val seat = seats.newAdvertCode.orEmpty().firstOrNull {
                it.get("adId")?.asInt == adId && it.get("adChannelId")?.asLong != failed
            }
            if (seat == null) call.fail(400, "暂无可用广告位") else call.ok(seat)
        }
        for (name in REPORTS) {
            server.route("/point/$name") { call ->
                val params = LinkedHashMap(call.query)
                for ((key, value) in call.json().entrySet()) {
                    params[key] = if (value.isJsonPrimitive) value.asString else value.toString()
                }
                recorded.add(name to params)
                call.ok("")
            }
        }
    }

    private companion object {
        val REPORTS = listOf(
            "getCountPoint", "advertising", "countPointChannelEarning", "appShare", "awayInterceptPopup", "bottomGuide",
            "boxBuriedPoint", "bugBanner", "buriedPointLogin", "buriedPointLottery", "calendarNotice", "channelPlatform",
            "countPointNotLoginActivation", "countPointNoticeEnable", "countPointPay", "newUserLoginPoint",
            "goodsDetailPoint", "guideLoginPopup", "guidePage", "impowerPopup", "interceptPopup", "invite",
            "lotteryPopup", "mallPage", "newUserSplashPoint", "pointBaskOrder", "pointCollectPage", "popupClose",
            "recordPage", "redPopup", "schemePayRecord", "cleanPoint", "countPointLocalPush", "countPointOutSideBack",
            "countPointPush", "operatingPosition", "outsidePoint", "outsidePushPoint", "pointAdPopup", "pointBanner",
            "pointFunctionPopup", "schemeRePort"
        )
    }
}
