// Part of the backend stand-in: the main screen's routes (bottom tabs, page popups, back-popup
// operations).
package stub.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

internal class MainRoutes(private val server: BackendServer) {
    private class Tab(val name: String, val jumpData: JsonElement)

    private val tabs: List<Tab> = server.seed("bottomBar", object : TypeToken<List<Tab>>() {}.type)
    private val popups: Map<String, JsonArray> = server.seed("popups", object : TypeToken<Map<String, JsonArray>>() {}.type)
    private val operations: Map<String, JsonObject> = server.seed("operations", object : TypeToken<Map<String, JsonObject>>() {}.type)
    private val noDrawActPrice: String = server.seed("noDrawActPrice", String::class.java)

    /** Draw codes each user got today; the draw routes count them up. */
    val codesToday = HashMap<Long, Int>()

    init {
        server.route("/config/bottomBar") { call ->
            // The app reads the tab list as one JSON string, each tab's jumpData a string too.
            val list = tabs.map { mapOf("name" to it.name, "jumpData" to server.gson.toJson(it.jumpData)) }
            call.ok(server.gson.toJson(list))
        }
        server.route("/popup/list") { call ->
            val type = call.query["type"].orEmpty()
            if (type == "home_interface_back") return@route call.ok(backPopups(call))
            if (type == "scheme_detail") return@route call.ok(schemePopups(call))
            val list = popups[type] ?: JsonArray()
            if (type != "openreward_popup") return@route call.ok(list)
            // The home's popups open with the check of a privilege order the user left unpaid, and
            // end with the app's APK to download until it was downloaded.
            val unpaid = server.currentUser(call)?.let { server.detail.unpaidPrivilege(it) }
            val apk = mapOf("fileName" to "koi.apk", "url" to "http://127.0.0.1:${server.port}${OutsideRoutes.APK_PATH}")
            call.ok(listOfNotNull(unpaid?.let { mapOf("popupType" to "checkPayPrivilege", "data" to it) }) + list +
                listOfNotNull(mapOf("popupType" to "downloadApp", "data" to apk).takeIf { !server.outside.apkFetched }))
        }
        server.route("/popup/operation") { call -> call.ok(operations[call.query["slot"]]) }
        // The web pages (the web tab's, the lucky bags'), opened by the WebView without the app's signing.
        PAGES.forEach { (path, body) -> server.route(path) { call ->
            val page = "<html><body>$body</body></html>".toByteArray()
            call.exchange.responseHeaders.set("Content-Type", "text/html; charset=utf-8")
            call.exchange.sendResponseHeaders(200, page.size.toLong())
            call.exchange.responseBody.write(page)
        } }
    }

    companion object {
        val PAGES = mapOf("/h5/activity.html" to "<h3>锦鲤活动</h3><p>每天参与抽奖，赢取好礼</p>",
            "/h5/mysteryBoxHome" to "<h3>盲盒福袋</h3><p>开福袋，赢好礼</p>",
            "/h5/zeroBuy" to "<h3>0元购</h3><p>积分兑好物，0元带回家</p>",
            "/h5/serviceChat" to "<h3>联系客服</h3><p>客服在线时间 9:00-21:00</p>")
    }

    /** After a blind box was opened: the red packet of the next box, while one is left. */
    private fun schemePopups(call: BackendServer.Call): List<JsonElement> {
        val amount = server.currentUser(call)?.let { server.draw.nextAfterOpening(it) } ?: return emptyList()
        return popups.getValue("scheme_detail").map { popup ->
            popup.deepCopy().also { it.asJsonObject.getAsJsonObject("data").addProperty("amount", amount) }
        }
    }

    /**
     * The back popup fits the user: logged out, no code today, one code today; after that the
     * lucky bags while the user holds one unopened, else none. After the first three comes the draw
     * page's surprise, a red bag, while the latest issue holds a blind box of the user's to open.
     */
    private fun backPopups(call: BackendServer.Call): List<Map<String, Any?>> {
        val user = server.currentUser(call) ?: return listOf(mapOf("popupType" to "noLoginAct", "data" to null))
        val back = when (codesToday[user.id] ?: 0) {
            0 -> listOf(mapOf("popupType" to "noDrawAct", "data" to noDrawActPrice))
            1 -> listOf(mapOf("popupType" to "oneCode", "data" to null))
            else -> return if (server.pelnoVel.holdsUnopened(user)) listOf(mapOf("popupType" to "pelnoVelBack", "data" to null)) else emptyList()
        }
        val amount = server.draw.unopenedAmount(user) ?: return back
        return back + mapOf("popupType" to "redPackageOne", "data" to mapOf("amount" to amount))
    }
}
