// Part of the backend stand-in: the home's sub-pages (notices, the koi coin records).
package stub.backend

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

internal class HomePagesRoutes(private val server: BackendServer) {
    private class Notice(val id: Long, val content: String)

    private class Seed(val notices: List<Notice>, val koiRecords: Map<String, List<JsonObject>>)

    private val seed: Seed = server.seed("homePages", object : TypeToken<Seed>() {}.type)

    init {
        // One notice, its HTML content.
        server.route("/notice/info") { call ->
            val notice = seed.notices.find { it.id == call.query["noticeId"]?.toLongOrNull() }
                ?: return@route call.fail(400, "公告不存在")
            call.ok(mapOf("content" to notice.content))
        }
        // The user's koi coins (the profile's goldAmount) and one page (from 1) of their records,
        // newest first; past the last page the records are empty.
        server.route("/koi/detail") { call ->
            val user = server.requireUser(call) ?: return@route
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val pageSize = call.query["pageSize"]?.toIntOrNull() ?: 20
            if (page < 1 || pageSize < 1) return@route call.fail(400, "分页参数错误")
            val records = seed.koiRecords[user.id.toString()].orEmpty()
            call.ok(mapOf(
                "balance" to server.mine.profileOf(user).get("goldAmount").asDouble.toLong(),
                "details" to records.drop((page - 1) * pageSize).take(pageSize)
            ))
        }
    }
}
