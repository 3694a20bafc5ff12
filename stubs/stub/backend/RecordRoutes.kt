// Part of the backend stand-in: the mine tab's record pages (the draws the user joined, the
// user's wins) and the user's favourites (the goods collected).
package stub.backend

import com.google.gson.reflect.TypeToken
import java.util.Calendar

internal class RecordRoutes(private val server: BackendServer) {
    /** A draw issue the user joined; [isShow]: the user has looked at its result. */
    private class Join(val userId: Long, val expectNum: String, val isShow: Boolean)

    /** A win; [claimSeconds]: time left to claim it when the server starts. */
    private class Win(val userId: Long, val expectNum: String, val goodsName: String, val goodsImgUrl: String, val claimSeconds: Long)

    private class Favourites(val userId: Long, val itemIds: List<Long>)
    private class Seed(val drawHour: Int, val joinRecords: List<Join>, val winningRecords: List<Win>, val favourites: List<Favourites>)

    /** The draw tab's issues (see DrawRoutes) and the home goods (see HomeRoutes), read as they are seeded. */
    private class Issue(val issueNumber: String, val luckyNum: String, val openTime: String)
    private class Draw(val issues: List<Issue>)
    private class Goods(val itemId: Long, val goodsTitle: String, val pictUrl: String, val originalPrice: Double, val joinCount: Int, val issueNumber: Long)
    private class Home(val goods: List<Goods>)

    private val seed: Seed = server.seed("records", object : TypeToken<Seed>() {}.type)
    private val issues: List<Issue> = server.seed<Draw>("draw", Draw::class.java).issues
    private val goods: List<Goods> = server.seed<Home>("home", Home::class.java).goods
    private val startedAt = System.currentTimeMillis()

    /** Each user's collected goods (item ids), newest first. */
    private val favourites = HashMap<Long, MutableList<Long>>().apply {
        seed.favourites.forEach { put(it.userId, it.itemIds.toMutableList()) }
    }

    init {
        // The draws the signed-in user joined, newest first: a drawn issue (one the draw tab
        // knows) shows its draw time, one still to come counts down to its draw at drawHour.
        server.route("/record/joinRecord") { call ->
            val user = server.requireUser(call) ?: return@route
            val (page, size) = paging(call) ?: return@route
            val list = seed.joinRecords.filter { it.userId == user.id }.sortedByDescending { it.expectNum }
                .drop((page - 1) * size).take(size).map { join ->
                    val issue = issues.find { it.issueNumber == join.expectNum }
                    mapOf(
                        "expectNum" to join.expectNum,
                        "isRunLottery" to (issue != null),
                        "isShow" to (issue == null || join.isShow),
                        "openAwardTimeS" to (issue?.openTime ?: ""),
                        "countDown" to if (issue == null) secondsToDraw() else 0L
                    )
                }
            call.ok(mapOf("list" to list))
        }
        // One page of the signed-in user's wins, newest first, with their total.
        server.route("/record/winningRecord") { call ->
            val user = server.requireUser(call) ?: return@route
            val (page, size) = paging(call) ?: return@route
            val wins = seed.winningRecords.filter { it.userId == user.id }.sortedByDescending { it.expectNum }
            val elapsed = (System.currentTimeMillis() - startedAt) / 1000
            call.ok(mapOf(
                "total" to wins.size,
                "list" to wins.drop((page - 1) * size).take(size).map { win ->
                    val issue = issues.find { it.issueNumber == win.expectNum }
                    mapOf(
                        "expectNum" to win.expectNum.toLong(),
                        "goodsName" to win.goodsName,
                        "goodsImgUrl" to win.goodsImgUrl,
                        "luckyNum" to issue?.luckyNum,
                        "openTime" to issue?.openTime,
                        "countDown" to (win.claimSeconds - elapsed).coerceAtLeast(0)
                    )
                }
            ))
        }
        // One page of the goods the signed-in user collected, newest first, as the app's Commodity.
        server.route("/goods/collectList") { call ->
            val user = server.requireUser(call) ?: return@route
            val (page, size) = paging(call) ?: return@route
            val items = favourites[user.id].orEmpty().mapNotNull { id -> goods.find { it.itemId == id } }
            call.ok(items.drop((page - 1) * size).take(size).map { commodity(it) })
        }
    }

    /** Whether [userId] has collected goods [itemId]. */
    fun isCollected(userId: Long, itemId: Long): Boolean = itemId in favourites[userId].orEmpty()

    /** Collects goods [itemId] for [userId] (it goes first), or takes it out of the favourites. */
    fun setCollected(userId: Long, itemId: Long, collected: Boolean) {
        val list = favourites.getOrPut(userId) { mutableListOf() }
        list.remove(itemId)
        if (collected) list.add(0, itemId)
    }

    /** The "page" and "size" queries (from 1), or null after answering 400. */
    private fun paging(call: BackendServer.Call): Pair<Int, Int>? {
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val size = call.query["size"]?.toIntOrNull() ?: 20
        if (page < 1 || size < 1) {
            call.fail(400, "分页参数错误")
            return null
        }
        return page to size
    }

    /** Seconds until the next draw, at drawHour o'clock today or else tomorrow. */
    private fun secondsToDraw(): Long {
        val now = Calendar.getInstance()
        val draw = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, seed.drawHour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            if (!after(now)) add(Calendar.DAY_OF_MONTH, 1)
        }
        return (draw.timeInMillis - now.timeInMillis) / 1000
    }

    /** The goods as the app's Commodity reads it, as the home lists answer it. */
    private fun commodity(goods: Goods) = mapOf(
        "itemId" to goods.itemId,
        "goodsTitle" to goods.goodsTitle,
        "pictUrl" to goods.pictUrl,
        "originalPrice" to goods.originalPrice,
        "partake" to if (goods.joinCount >= 10000) "%.1f万人参与".format(goods.joinCount / 10000.0) else "${goods.joinCount}人参与",
        "issueNumber" to goods.issueNumber,
        "isJoin" to 0,
        "goodsType" to 0
    )
}
