// Part of the backend stand-in: the home tab's routes (goods categories and goods pages).
package stub.backend

import com.google.gson.reflect.TypeToken

internal class HomeRoutes(private val server: BackendServer) {
    private class Classify(val title: String, val favoritesId: Int, val sort: Int)

    /** A draw goods; [favoritesIds] are the categories it is listed in. */
    private class Goods(
        val itemId: Long,
        val goodsTitle: String,
        val pictUrl: String,
        val originalPrice: Double,
        val joinCount: Int,
        val issueNumber: Long,
        val favoritesIds: List<Int>
    )

    private class Seed(val classify: List<Classify>, val goods: List<Goods>)

    private val seed: Seed = server.seed("home", object : TypeToken<Seed>() {}.type)

    init {
        // The categories: the title row and the pages of the home.
        server.route("/home/classify") { call -> call.ok(seed.classify) }
        // One page (from 1) of a category's goods (0: all), sort 1 most joined first; past the
        // last page the list is empty.
        server.route("/home/commodityListNew") { call ->
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val pageSize = call.query["pageSize"]?.toIntOrNull() ?: 20
            val favoritesId = call.query["favoritesId"]?.toIntOrNull() ?: 0
            val sort = call.query["sort"]?.toIntOrNull() ?: 0
            if (page < 1 || pageSize < 1) return@route call.fail(400, "分页参数错误")
            var goods = seed.goods.filter { favoritesId == 0 || favoritesId in it.favoritesIds }
            if (sort == 1) goods = goods.sortedByDescending { it.joinCount }
            call.ok(goods.drop((page - 1) * pageSize).take(pageSize).map { commodity(it) })
        }
    }

    /** The goods as the app's Commodity reads it; joining a draw is not served yet. */
    private fun commodity(goods: Goods) = mapOf(
        "itemId" to goods.itemId,
        "goodsTitle" to goods.goodsTitle,
        "pictUrl" to goods.pictUrl,
        "originalPrice" to goods.originalPrice,
        "partake" to partake(goods.joinCount),
        "issueNumber" to goods.issueNumber,
        "isJoin" to 0,
        "goodsType" to 0
    )

    private fun partake(count: Int): String =
        if (count >= 10000) "%.1f万人参与".format(count / 10000.0) else "${count}人参与"
}
