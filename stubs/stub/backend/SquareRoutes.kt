// Part of the backend stand-in: the square tab's routes (hot posts, latest drawn issues).
package stub.backend

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

internal class SquareRoutes(private val server: BackendServer) {
    private class Seed(val hot: List<JsonObject>, val issues: List<JsonObject>)

    /** Both lists newest first. */
    private val seed: Seed = server.seed("square", object : TypeToken<Seed>() {}.type)

    init {
        // One page (from 1) of hot posts; past the last page the list is empty.
        server.route("/square/operatorList") { call ->
            val (page, size) = paging(call) ?: return@route call.fail(400, "分页参数错误")
            call.ok(seed.hot.drop((page - 1) * size).take(size))
        }
        // One page of the latest issues, of user "uId" when not empty and of issue "issueNumber"
        // when positive, with the number of matching issues on all pages.
        server.route("/square/issueList") { call ->
            val (page, size) = paging(call) ?: return@route call.fail(400, "分页参数错误")
            val uId = call.query["uId"].orEmpty()
            val issueNumber = call.query["issueNumber"]?.toLongOrNull() ?: -1L
            val issues = seed.issues.filter {
                (uId.isEmpty() || it.get("uid")?.asString == uId) &&
                    (issueNumber <= 0 || it.get("issueNumber")?.asLong == issueNumber)
            }
            call.ok(mapOf("total" to issues.size, "rows" to issues.drop((page - 1) * size).take(size)))
        }
    }

    private fun paging(call: BackendServer.Call): Pair<Int, Int>? {
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val size = call.query["size"]?.toIntOrNull() ?: 10
        return if (page < 1 || size < 1) null else page to size
    }
}
