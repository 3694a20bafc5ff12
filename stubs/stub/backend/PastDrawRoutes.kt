// Part of the backend stand-in: the past draws (往期开奖) list of the draw tab.
package stub.backend

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

internal class PastDrawRoutes(private val server: BackendServer) {
    private class Seed(val issues: List<JsonObject>)

    /** Drawn issues, newest first. */
    private val seed: Seed = server.seed("pastDraws", object : TypeToken<Seed>() {}.type)

    init {
        // One page (from 1) of past draws with the number of draws on all pages; past the last
        // page the rows are empty.
        server.route("/draw/awardsHistory") { call ->
            val page = call.query["pageNumber"]?.toIntOrNull() ?: 1
            val size = call.query["pageSize"]?.toIntOrNull() ?: 20
            if (page < 1 || size < 1) return@route call.fail(400, "分页参数错误")
            call.ok(mapOf("total" to seed.issues.size, "rows" to seed.issues.drop((page - 1) * size).take(size)))
        }
    }
}
