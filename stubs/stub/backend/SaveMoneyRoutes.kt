// Part of the backend stand-in: the save-money tab's routes (goods categories, header sections,
// goods pages) and the pages' operating positions.
package stub.backend

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

internal class SaveMoneyRoutes(private val server: BackendServer) {
    private class Category(val goodsDisposeId: Long, val goodsDisposeName: String, val goodsDisposeHint: String? = null)

    private class Seed(
        val titles: List<Category>,
        val top: List<Category>,
        val topSize: Int,
        val goods: Map<String, List<JsonObject>>,
        val operatingPositions: Map<String, JsonObject>
    )

    private val seed: Seed = server.seed("saveMoney", object : TypeToken<Seed>() {}.type)

    /** The pages' operating positions by page; a test may take a page's pendant away. */
    val operatingPositions: Map<String, JsonObject> get() = seed.operatingPositions

    init {
        // The tabs of the save-money page.
        server.route("/goods/goodsDispose") { call -> call.ok(seed.titles) }
        // The header's sections: each category with its first goods.
        server.route("/goods/goodsDisposeTop") { call ->
            call.ok(seed.top.map {
                mapOf(
                    "goodsDisposeId" to it.goodsDisposeId,
                    "goodsDisposeName" to it.goodsDisposeName,
                    "specialGoods" to goodsOf(it.goodsDisposeId).take(seed.topSize)
                )
            })
        }
        // One page (from 1) of a category's goods; past the last page the list is empty.
        server.route("/goods/smGoodsList") { call ->
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val pageSize = call.query["pageSize"]?.toIntOrNull() ?: 20
            val id = call.query["goodsDisposeId"]?.toLongOrNull() ?: return@route call.fail(400, "缺少分类")
            if (page < 1 || pageSize < 1) return@route call.fail(400, "分页参数错误")
            val goods = goodsOf(id).drop((page - 1) * pageSize).take(pageSize)
            call.ok(mapOf("specialGoods" to goods))
        }
        // The "berserk" list: one page of category "type", as its header and rows take it.
        server.route("/goods/getGoodsList") { call ->
            val type = call.query["type"]?.toLongOrNull() ?: return@route call.fail(400, "缺少分类")
            val page = call.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val pageSize = call.query["pageSize"]?.toIntOrNull()?.coerceAtLeast(1) ?: 10
            call.ok(mapOf("goodsDisposeId" to type, "specialGoods" to goodsOf(type).drop((page - 1) * pageSize).take(pageSize)))
        }
        // The operating positions of the page named by "position"; an unknown page has none.
        server.route("/operating/positions") { call ->
            call.ok(seed.operatingPositions[call.query["position"]] ?: JsonObject())
        }
    }

    private fun goodsOf(id: Long): List<JsonObject> = seed.goods[id.toString()].orEmpty()
}
