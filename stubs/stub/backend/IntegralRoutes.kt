// Part of the backend stand-in: the points store's routes (the goods tabs and their goods, the
// exchange billboard and latest exchanges, a goods item's detail, exchanging goods for points, the
// exchange records and the points detail). The balance is the mine profile's scoreAmount, so the
// mine page shows what exchanges leave.
package stub.backend

import com.google.gson.reflect.TypeToken
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

internal class IntegralRoutes(private val server: BackendServer, private val mine: MineRoutes) {
    private class Title(val titleId: Int, val titleName: String)

    /** goodsType 1 is a zero-buy exchange, 2 sold by the app itself (with a stock), 0 a Taobao coupon. */
    private class Goods(
        val goodsId: Long,
        val titleIds: List<Int>,
        val goodsName: String,
        val goodsUrls: List<String>,
        val integral: Int,
        val goodsType: Int,
        val goodsPrice: Double,
        val originalPrice: Double,
        val couponPrice: Double,
        val couponNum: Int,
        val couponUrl: String?,
        val couponTime: String?,
        val salesVolume: Int,
        var goodsCount: Int,
        var changeCount: Int,
        val changeInfo: String
    )

    private class Detail(val userId: Long, val title: String, val date: String, val integralNum: String)

    /** An exchange; usable until [expireTime]. */
    private class Record(
        val userId: Long,
        val goodsId: Long,
        val goodsName: String,
        val integralNum: String,
        val exchangeTime: String,
        val expireTime: String
    )

    private class Seed(
        val titles: List<Title>,
        val goods: List<Goods>,
        val notices: List<String>,
        val details: List<Detail>,
        val records: List<Record>
    )

    private val seed: Seed = server.seed("integral", object : TypeToken<Seed>() {}.type)

    private val goods = seed.goods
    private val notices = seed.notices.toMutableList()
    private val details = seed.details.toMutableList()
    private val records = seed.records.toMutableList()

    init {
        server.route("/integral/titles") { call -> call.ok(seed.titles) }
        // One page of a tab's goods, in the app's goods-card shape.
        server.route("/home/commodityList") { call ->
            val tab = call.query["favoritesId"]?.toIntOrNull()
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val size = call.query["pageSize"]?.toIntOrNull() ?: 20
            call.ok(goods.filter { tab in it.titleIds }.drop((page - 1) * size).take(size).map(::card))
        }
        // The most exchanged goods, first the most.
        server.route("/integral/billboard") { call ->
            call.ok(mapOf("goodsList" to goods.sortedByDescending { it.changeCount }.take(5).map(::card)))
        }
        // The latest exchanges of all users, newest first.
        server.route("/integral/notices") { call -> call.ok(notices.map { mapOf("title" to it) }) }
        server.route("/integral/account") { call ->
            val user = server.requireUser(call) ?: return@route
            call.ok(mapOf("integralNum" to balanceOf(user).toString()))
        }
        // isExchange is the signed-in user's: whether they hold a usable exchange of it.
        server.route("/integral/exchangeDetail") { call ->
            val item = goods.find { it.goodsId == call.query["goodsId"]?.toLongOrNull() }
                ?: return@route call.fail(400, "商品不存在")
            val user = server.currentUser(call)
            call.ok(mapOf(
                "isAutotrophy" to (item.goodsType == 2),
                "isExchange" to (user != null && usableRecordOf(user, item) != null),
                "isZeroBuy" to (item.goodsType == 1),
                "goodsCount" to item.goodsCount,
                "couponUrl" to item.couponUrl,
                "changeCount" to item.changeCount,
                "goodsUrls" to item.goodsUrls,
                "couponNum" to item.couponNum,
                "couponTime" to item.couponTime,
                "integralNum" to item.integral.toString(),
                "goodsName" to item.goodsName,
                "couponPrice" to price(item.couponPrice),
                "salesVolume" to item.salesVolume,
                "changeInfo" to item.changeInfo
            ))
        }
        // Takes the points, records the exchange (usable for 7 days) and the points change.
        server.route("/integral/scoreExchange") { call ->
            val user = server.requireUser(call) ?: return@route
            val item = goods.find { it.goodsId == call.json().get("goodsId")?.asLong }
                ?: return@route call.fail(400, "商品不存在")
            if (item.goodsType == 2 && item.goodsCount <= 0) return@route call.fail(400, "商品已兑完")
            if (usableRecordOf(user, item) != null) return@route call.fail(400, "您已兑换过该商品")
            val balance = balanceOf(user)
            if (balance < item.integral) return@route call.fail(6001, "积分不足")
            mine.profileOf(user).addProperty("scoreAmount", (balance - item.integral).toString())
            if (item.goodsType == 2) item.goodsCount--
            item.changeCount++
            val now = LocalDateTime.now()
            records.add(Record(user.id, item.goodsId, item.goodsName, "-${item.integral}", now.format(TIME), now.plusDays(7).format(TIME)))
            details.add(Detail(user.id, "兑换 ${item.goodsName}", now.format(TIME), "-${item.integral}"))
            notices.add(0, "用户${user.phone.take(3)}****${user.phone.takeLast(4)} 兑换了 ${item.goodsName}")
            call.ok("")
        }
        // type 1: the exchanges still usable, 0: the expired ones; newest first.
        server.route("/integral/exChangePage") { call ->
            val user = server.requireUser(call) ?: return@route
            val usable = call.query["type"] == "1"
            val rows = records.filter { it.userId == user.id && isUsable(it) == usable }.sortedByDescending { it.exchangeTime }
            call.ok(mapOf("rows" to page(call, rows).map {
                mapOf("goodsName" to it.goodsName, "exchangeTime" to it.exchangeTime, "integralNum" to it.integralNum)
            }))
        }
        // The balance and one page of the user's points changes, newest first.
        server.route("/integral/detail") { call ->
            val user = server.requireUser(call) ?: return@route
            val rows = details.filter { it.userId == user.id }.sortedByDescending { it.date }
            call.ok(mapOf(
                "balance" to balanceOf(user).toString(),
                "details" to page(call, rows).map { mapOf("title" to it.title, "date" to it.date, "integralNum" to it.integralNum) }
            ))
        }
    }

    /** The user's points, kept in the mine profile's scoreAmount (none counts as 0). */
    private fun balanceOf(user: BackendServer.User): Int =
        mine.profileOf(user).get("scoreAmount")?.takeIf { !it.isJsonNull }?.asString?.toIntOrNull() ?: 0

    private fun isUsable(record: Record) = record.expireTime > LocalDateTime.now().format(TIME)

    private fun usableRecordOf(user: BackendServer.User, item: Goods) =
        records.find { it.userId == user.id && it.goodsId == item.goodsId && isUsable(it) }

    /** A goods item as the app's goods card (Commodity) reads it. */
    private fun card(item: Goods) = mapOf(
        "itemId" to item.goodsId,
        "goodsTitle" to item.goodsName,
        "pictUrl" to item.goodsUrls.firstOrNull().orEmpty(),
        "integral" to item.integral.toDouble(),
        "zkFinalPrice" to item.couponPrice,
        "exchangeCount" to item.changeCount,
        "goodsType" to item.goodsType,
        "goodsPrice" to item.goodsPrice,
        "originalPrice" to item.originalPrice,
        "couponShareUrl" to item.couponUrl
    )

    private fun price(value: Double) = if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

    private fun <T> page(call: BackendServer.Call, rows: List<T>): List<T> {
        val number = call.query["pageNumber"]?.toIntOrNull() ?: 1
        val size = call.query["pageSize"]?.toIntOrNull() ?: 20
        return rows.drop((number - 1) * size).take(size)
    }

    private companion object {
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    }
}
