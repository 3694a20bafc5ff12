// Part of the backend stand-in: the lucky bags (盲盒福袋) of each user (the bag types, each tab's
// bags, opening, trial opening, recycling, logistics and the paid pick-up) and the user's shipping
// addresses (list, add, edit and set the default; delete is BackendServer's, on the same list).
package stub.backend

import com.google.gson.reflect.TypeToken
import kotlin.random.Random

internal class PelnoVelRoutes(private val server: BackendServer) {
    private class Type(val type: String, val name: String)
    private class Goods(val name: String, val price: String)

    /** status: 0 not opened, 1 opened and held, 2 shipped, 3 recycled, 4 expired. */
    private class Bag(val id: String, val boxName: String, val type: String, val price: String, var status: Int, var goods: Goods?)

    private class Seed(
        val types: List<Type>,
        val goods: Map<String, List<Goods>>,
        val bags: List<Bag>,
        val recoveryRate: Int,
        val tryLimit: Int,
        val logistics: Map<String, String>
    )

    private val seed: Seed = server.seed("pelnovel", object : TypeToken<Seed>() {}.type)

    /** Each user's bags, made from the seed on first request. */
    private val bags = HashMap<Long, List<Bag>>()
    private val tries = HashMap<Long, Int>()

    /** The pick-ups' pay orders by number: the user and the bags each ships. */
    private val pickUps = LinkedHashMap<String, Pair<Long, List<String>>>()
    private val addresses = server.addresses
    private var nextAddressId = (addresses.maxOfOrNull { it.id } ?: 0) + 1

    init {
        // A tab's bags: "1" my bags (closed and held), "2" shipped, "3" recycled, "4" expired.
        server.route("/box/order") { call ->
            val user = server.requireUser(call) ?: return@route
            val statuses = when (call.query["classify"]) { "1" -> listOf(0, 1); "2" -> listOf(2); "3" -> listOf(3); else -> listOf(4) }
            call.ok(mapOf("typeList" to seed.types, "list" to bagsOf(user).filter { it.status in statuses }.map(::json)))
        }
        // Opening draws one goods of the bag's type at random; the bag then holds it.
        server.route("/box/open") { call ->
            val user = server.requireUser(call) ?: return@route
            val bag = bagsOf(user).find { it.id == call.query["id"] && it.status == 0 } ?: return@route call.fail(400, "福袋不存在或已开启")
            bag.goods = draw(bag)
            bag.status = 1
            call.ok(json(bag))
        }
        // A trial draw: answers a goods the bag could hold and leaves it closed; tryLimit per user.
        server.route("/box/tryItOut") { call ->
            val user = server.requireUser(call) ?: return@route
            val bag = bagsOf(user).find { it.id == call.query["goodsId"] && it.status == 0 } ?: return@route call.fail(400, "福袋不存在或已开启")
            if ((tries[user.id] ?: 0) >= seed.tryLimit) return@route call.fail(400, "今日试玩次数已达上限")
            tries[user.id] = (tries[user.id] ?: 0) + 1
            val goods = draw(bag)
            call.ok(json(bag) + mapOf("goodsName" to goods.name, "goodsPrice" to goods.price))
        }
        server.route("/box/recycle") { call ->
            val user = server.requireUser(call) ?: return@route
            val bag = held(user, call.json().get("boxOrderId")?.asString) ?: return@route call.fail(400, "该福袋不可回收")
            bag.status = 3
            call.ok("")
        }
        server.route("/logistics/getByOrderId") { call ->
            val user = server.requireUser(call) ?: return@route
            bagsOf(user).find { it.id == call.query["orderId"] && it.status == 2 } ?: return@route call.fail(400, "暂无物流信息")
            call.ok(seed.logistics + mapOf("trackingNo" to "SF" + call.query["orderId"]?.filter { it.isDigit() }))
        }
        // A paid pick-up ships its bags; an unpaid one is refused.
        server.route("/logistics/acquire") { call ->
            val user = server.requireUser(call) ?: return@route
            val orderNo = call.query["outTradeNo"].orEmpty()
            val ids = pickUps[orderNo]?.takeIf { it.first == user.id }?.second ?: return@route call.fail(400, "订单不存在")
            if (!server.isPaid(orderNo)) return@route call.fail(400, "订单未支付")
            pickUps.remove(orderNo)
            bagsOf(user).filter { it.id in ids && it.status == 1 }.forEach { it.status = 2 }
            call.ok("")
        }
        // Opens the WeChat pay order of a pick-up (the same bags' order again while it is open);
        // the bags ship once it is paid.
        server.route("/logistics/prePay") { call ->
            val user = server.requireUser(call) ?: return@route
            val body = call.json()
            val addressId = body.get("addressId")?.asString?.toLongOrNull()
            if (addresses.none { it.id == addressId && it.userId == user.id }) return@route call.fail(400, "请选择收货地址")
            val ids = body.getAsJsonArray("boxOrderList")?.map { it.asString }.orEmpty()
            if (ids.isEmpty() || ids.any { held(user, it) == null }) return@route call.fail(400, "该福袋不可提货")
            val orderNo = pickUps.entries.firstOrNull { it.value == user.id to ids }?.key
                ?: server.openPayOrder().also { pickUps[it] = user.id to ids }
            call.ok(mapOf("outTradeNo" to orderNo, "tradeType" to body.get("tradeType")?.asString))
        }
        // One page of the user's addresses, 10 a page.
        server.route("/address/list") { call ->
            val user = server.requireUser(call) ?: return@route
            val page = call.query["page"]?.toIntOrNull() ?: 1
            call.ok(addresses.filter { it.userId == user.id }.drop((page - 1) * 10).take(10).map {
                mapOf("id" to it.id, "userName" to it.name, "phone" to it.phone, "region" to it.region.orEmpty(),
                    "address" to it.address, "isDefault" to it.isDefault)
            })
        }
        // Adds an address, or saves the one of the given id; a default one clears the others'.
        server.route("/address/add") { call ->
            val user = server.requireUser(call) ?: return@route
            val body = call.json()
            fun text(key: String) = body.get(key)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
            if (text("userName").isBlank() || text("phone").isBlank() || text("address").isBlank()) {
                return@route call.fail(400, "请填写完整的收货信息")
            }
            val id = body.get("id")?.takeIf { it.isJsonPrimitive }?.asLong
            val index = addresses.indexOfFirst { it.id == id && it.userId == user.id }
            if (id != null && index < 0) return@route call.fail(400, "地址不存在")
            val isDefault = body.get("isDefault")?.asInt ?: 0
            if (isDefault == 1) addresses.replaceAll { if (it.userId == user.id) it.copy(isDefault = 0) else it }
            val address = BackendServer.Address(id ?: nextAddressId++, user.id, text("userName"), text("phone"), text("address"),
                text("region"), isDefault)
            if (index < 0) addresses.add(address) else addresses[index] = address
            call.ok("")
        }
    }

    /** Whether [user] holds a bag not yet opened. */
    fun holdsUnopened(user: BackendServer.User): Boolean = bagsOf(user).any { it.status == 0 }

    private fun bagsOf(user: BackendServer.User): List<Bag> = bags.getOrPut(user.id) {
        seed.bags.map { Bag(it.id, it.boxName, it.type, it.price, it.status, it.goods) }
    }

    private fun held(user: BackendServer.User, id: String?): Bag? = bagsOf(user).find { it.id == id && it.status == 1 }

    private fun draw(bag: Bag): Goods = seed.goods.getValue(bag.type).let { it[Random.nextInt(it.size)] }

    private fun json(bag: Bag) = mapOf(
        "id" to bag.id, "boxName" to bag.boxName, "type" to bag.type, "price" to bag.price, "status" to bag.status,
        "goodsName" to bag.goods?.name, "goodsPrice" to bag.goods?.price, "recovery" to "${seed.recoveryRate}%",
        "recycleAmount" to "%.2f".format(bag.price.toDouble() * seed.recoveryRate / 100)
    )
}
