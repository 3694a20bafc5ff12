// Part of the backend stand-in: the goods detail page's routes (a goods draw with the user's part
// in it, taking part, codes after a video, codes kept for logged-out users, favourites, the paid
// privilege and its pay orders, share config, phone-bill coupons). The goods are the home's.
package stub.backend

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import kotlin.random.Random

internal class DetailRoutes(private val server: BackendServer) {
    /** A home goods, as far as its detail needs it. */
    private class Goods(
        val itemId: Long,
        val goodsTitle: String,
        val pictUrl: String,
        val originalPrice: Double,
        val joinCount: Int,
        val issueNumber: Long
    )

    private class HomeSeed(val goods: List<Goods>)

    /**
     * The draw rules: [luckyNumberCount] codes a goods, [dailyCodeLimit] codes a day over all goods,
     * the video slot of further codes, the draw price and the privilege's price; [closedGoods] have
     * their issue ended. [previousWinners] are shown one a goods, in turn.
     */
    private class Seed(
        val luckyPrice: String,
        val luckyNumberCount: Int,
        val dailyCodeLimit: Int,
        val drawTime: String,
        val payAmount: String,
        val codeSeat: JsonObject,
        val previousWinners: List<String>,
        val closedGoods: List<Long>,
        val closedText: String,
        val preCodeMillis: Long,
        val shareTitle: String,
        val phoneCoupons: JsonObject
    )

    private val goods: List<Goods> = server.seed<HomeSeed>("home", object : TypeToken<HomeSeed>() {}.type).goods
    private val seed: Seed = server.seed("detail", object : TypeToken<Seed>() {}.type)

    /** The codes each user holds in a goods' issue, keyed by "user:goods:issue". */
    private val codes = HashMap<String, MutableList<String>>()

    /** The code last kept for a logged-out device, by device: the goods, the code and when. */
    private val kept = HashMap<String, Triple<Goods, String, Long>>()

    /** The privilege's pay orders by number: the user and the goods each is for. */
    private val privilegeOrders = LinkedHashMap<String, Pair<Long, Goods>>()

    init {
        // One goods draw with the caller's part in it; 4041 for a goods that is not there.
        server.route("/goods/detail") { call ->
            val goods = find(call.query["goodsId"]) ?: return@route call.fail(4041, "商品已下架")
            call.ok(detail(goods, server.currentUser(call)))
        }
        // Taking part gives the first code of the issue.
        server.route("/goods/participateDraw") { call ->
            val user = server.requireUser(call) ?: return@route
            val goods = find(call.json().get("goodsId")?.asString) ?: return@route call.fail(4041, "商品已下架")
            if (goods.itemId in seed.closedGoods) return@route call.fail(400, seed.closedText)
            if (held(user, goods).isNotEmpty()) return@route call.fail(400, "已参与本期抢购")
            giveCode(user, goods, call)
        }
        // A watched video of the draw's slot gives a further code.
        server.route("/goods/viewAd") { call ->
            val user = server.requireUser(call) ?: return@route
            val body = call.json()
            val goods = find(body.get("goodsId")?.asString) ?: return@route call.fail(4041, "商品已下架")
            if (body.get("codeSeatNum")?.asString != seed.codeSeat.get("codeSeatNum").asString) {
                return@route call.fail(400, "广告位错误")
            }
            if (scheme(user, goods)["type"] != 1) return@route call.fail(400, "当前无法获取抢购码")
            giveCode(user, goods, call)
        }
        // Where the draw gives codes without a video (type 6), one more code.
        server.route("/goods/schemeAcquire") { call ->
            val user = server.requireUser(call) ?: return@route
            val goods = find(call.json().get("goodsId")?.asString) ?: return@route call.fail(4041, "商品已下架")
            if (scheme(user, goods)["type"] != 6) return@route call.fail(400, "请观看视频获取抢购码")
            giveCode(user, goods, call)
        }
        // A code kept for a logged-out device; the user who logs in from it within the count-down
        // gets it.
        server.route("/goods/schemeNotLoginCode") { call ->
            val goods = find(call.query["goodsId"]) ?: return@route call.fail(4041, "商品已下架")
            if (goods.itemId in seed.closedGoods) return@route call.fail(400, seed.closedText)
            val code = newCode()
            kept[device(call)] = Triple(goods, code, System.currentTimeMillis())
            call.ok(mapOf(
                "code" to code,
                "countDown" to seed.preCodeMillis,
                "userSchemeVo" to mapOf(
                    "status" to 1, "type" to 5, "codeSeat" to seed.codeSeat, "text" to "",
                    "showPayEntry" to 0, "payAmount" to "", "isJumpTargetView" to 0
                )
            ))
        }
        // type 1 adds the goods to the favourites, 0 takes it out.
        server.route("/goods/collect") { call ->
            val user = server.requireUser(call) ?: return@route
            val body = call.json()
            val goods = find(body.get("itemId")?.asString) ?: return@route call.fail(4041, "商品已下架")
            server.records.setCollected(user.id, goods.itemId, body.get("type")?.asInt == 1)
            call.ok("")
        }
        // The privilege's pay order opens; it stays unpaid unless a test's call pays it.
        server.route("/goods/payPrivilege") { call ->
            val user = server.requireUser(call) ?: return@route
            val goods = find(call.query["goodsId"]) ?: return@route call.fail(4041, "商品已下架")
            val orderNo = server.openPayOrder()
            privilegeOrders[orderNo] = user.id to goods
            call.ok(mapOf("outTradeNo" to orderNo))
        }
        // Once one of the user's privilege orders of the goods is paid, the privilege gives a code.
        server.route("/goods/paidPrivilege") { call ->
            val user = server.requireUser(call) ?: return@route
            val goods = find(call.query["goodsId"]) ?: return@route call.fail(4041, "商品已下架")
            val mine = privilegeOrders.filterValues { it.first == user.id && it.second.itemId == goods.itemId }.keys
            if (mine.none { server.isPaid(it) }) return@route call.fail(400, "订单未支付")
            privilegeOrders.keys.removeAll(mine)
            held(user, goods).add(newCode())
            call.ok(mapOf("userSchemeVo" to scheme(user, goods)))
        }
        server.route("/config/share") { call -> call.ok(seed.shareTitle) }
        // The home's goods recommended one after another ("lucky goods"), round and round.
        server.route("/home/recommendGood") { call ->
            val index = ((call.query["index"]?.toIntOrNull() ?: -1) + 1).mod(goods.size)
            val next = goods[index]
            call.ok(mapOf(
                "index" to index, "goodsId" to next.itemId.toString(), "goodsTitle" to next.goodsTitle,
                "goodsImgUrl" to next.pictUrl, "goodsPrice" to "%.2f".format(next.originalPrice).removeSuffix(".00"),
                "luckyNumber" to (60 + next.itemId % 40).toString()
            ))
        }
        // The phone-bill coupon offer is the same for everyone, logged in or not.
        server.route("/mine/phoneCoupons") { call -> call.ok(seed.phoneCoupons) }
    }

    /** The user's latest privilege order left unpaid, as the home's check popup shows it. */
    fun unpaidPrivilege(user: BackendServer.User): Map<String, Any?>? {
        val goods = privilegeOrders.entries.lastOrNull { it.value.first == user.id && !server.isPaid(it.key) }?.value?.second ?: return null
        return mapOf("goodsId" to goods.itemId, "issueNumber" to goods.issueNumber, "payAmount" to seed.payAmount, "isPay" to 0)
    }

    /** Gives [user], logging in through [call], the code kept for its device, while it is valid. */
    fun claimKept(call: BackendServer.Call, user: BackendServer.User) {
        val (goods, code, at) = kept.remove(device(call)) ?: return
        if (System.currentTimeMillis() - at > seed.preCodeMillis || held(user, goods).size >= seed.luckyNumberCount) return
        held(user, goods).add(code)
        server.main.codesToday[user.id] = (server.main.codesToday[user.id] ?: 0) + 1
    }

    /** The device a request comes from, by the ids the app sends. */
    private fun device(call: BackendServer.Call): String = listOf("deviceImei", "androidid", "oaid").joinToString("|") { call.header(it).orEmpty() }

    private fun find(id: String?): Goods? = id?.toLongOrNull()?.let { goodsId -> goods.find { it.itemId == goodsId } }

    private fun held(user: BackendServer.User, goods: Goods): MutableList<String> =
        codes.getOrPut("${user.id}:${goods.itemId}:${goods.issueNumber}") { mutableListOf() }

    /** Codes the user may still get today. */
    private fun surplus(user: BackendServer.User): Int =
        (seed.dailyCodeLimit - (server.main.codesToday[user.id] ?: 0)).coerceAtLeast(0)

    /** Gives the user one more code of the goods, counts it for today and answers their part. */
    private fun giveCode(user: BackendServer.User, goods: Goods, call: BackendServer.Call) {
        val held = held(user, goods)
        if (held.size >= seed.luckyNumberCount) return call.fail(400, "本商品抢购码已领满")
        if (surplus(user) == 0) return call.fail(400, "今日抢购码已达获取上限")
        held.add(newCode())
        server.main.codesToday[user.id] = (server.main.codesToday[user.id] ?: 0) + 1
        call.ok(scheme(user, goods))
    }

    private fun newCode(): String = "%05d".format(Random.nextInt(100000))

    /**
     * The user's part in the goods' draw: logged out, they may get a kept code (type 4); the first
     * code comes without a video (type 6), further ones by video (type 1, or paid for), until the
     * goods' codes or today's are used up (type 0, with another goods to go on to).
     */
    private fun scheme(user: BackendServer.User?, goods: Goods): Map<String, Any?> {
        val base = mapOf(
            "luckyNumberCount" to seed.luckyNumberCount,
            "codeSeat" to seed.codeSeat,
            "drawTime" to seed.drawTime,
            "gold" to 0,
            "payAmount" to seed.payAmount,
            "isJumpTargetView" to 0
        )
        if (goods.itemId in seed.closedGoods) {
            return base + mapOf("status" to 2, "text" to seed.closedText, "luckyNums" to heldCodes(user, goods), "surplus" to 0)
        }
        if (user == null) {
            return base + mapOf("status" to 1, "type" to 4, "luckyNums" to emptyList<String>(), "surplus" to 0, "showPayEntry" to 0)
        }
        val held = held(user, goods)
        val surplus = surplus(user)
        val type = when {
            held.isEmpty() && surplus > 0 -> 6
            held.size >= seed.luckyNumberCount || surplus == 0 -> 0
            else -> 1
        }
        val next = if (type == 0) this.goods.firstOrNull { it.itemId != goods.itemId && heldCodes(user, it).isEmpty() } else null
        return base + mapOf(
            "status" to 1,
            "type" to type,
            "luckyNums" to held.toList(),
            "surplus" to surplus,
            "hitRate" to (15.0 + held.size * 12.5).coerceAtMost(92.0),
            "schemeId" to goods.itemId * 100 + user.id,
            "showPayEntry" to if (type == 1) 1 else 0,
            "recommendGoodsVo" to next?.let { commodity(it) }
        )
    }

    private fun heldCodes(user: BackendServer.User?, goods: Goods): List<String> = if (user == null) emptyList() else held(user, goods).toList()

    private fun detail(goods: Goods, user: BackendServer.User?): Map<String, Any?> {
        val joined = codes.count { (key, list) -> key.endsWith(":${goods.itemId}:${goods.issueNumber}") && list.isNotEmpty() }
        val index = goods.indexOfIn(this.goods)
        return mapOf(
            "couponGoodsVo" to mapOf(
                "goodsSourceLogo" to "",
                "clickUrl" to "",
                "couponShareUrl" to "",
                "partake" to partake(goods.joinCount + joined),
                "goodsTitle" to goods.goodsTitle,
                "luckyPrice" to seed.luckyPrice,
                "originalPrice" to "%.2f".format(goods.originalPrice).removeSuffix(".00"),
                "pictUrl" to goods.pictUrl,
                "couponPrice" to 0,
                "goodsCollect" to if (user != null && server.records.isCollected(user.id, goods.itemId)) 1 else 0
            ),
            "issueNumber" to goods.issueNumber,
            "previousPrizeVo" to mapOf(
                "headImgUrl" to emptyList<String>(),
                "previous" to seed.previousWinners.getOrElse(index % seed.previousWinners.size.coerceAtLeast(1)) { "" }
            ),
            "reducePriceStr" to "",
            "userSchemeVo" to scheme(user, goods),
            "clickLucky" to 0,
            "awardInfoVos" to emptyList<Any>(),
            "isView" to 0
        )
    }

    private fun Goods.indexOfIn(list: List<Goods>): Int = list.indexOfFirst { it.itemId == itemId }.coerceAtLeast(0)

    /** The goods as the app's Commodity reads it (the next goods offered). */
    private fun commodity(goods: Goods) = mapOf(
        "itemId" to goods.itemId,
        "goodsTitle" to goods.goodsTitle,
        "pictUrl" to goods.pictUrl,
        "originalPrice" to goods.originalPrice,
        "partake" to partake(goods.joinCount),
        "issueNumber" to goods.issueNumber
    )

    private fun partake(count: Int): String =
        if (count >= 10000) "%.1f万人参与".format(count / 10000.0) else "${count}人参与"
}
