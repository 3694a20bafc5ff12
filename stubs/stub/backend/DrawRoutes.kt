// Part of the backend stand-in: the draw tab's routes (winner notices, the new-user activity, draw
// issues, revealing an issue's number after its video, opening a record's blind box).
package stub.backend

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

internal class DrawRoutes(private val server: BackendServer) {
    private class Issue(val issueNumber: String, val luckyNum: String, val openTime: String, val codeSeat: JsonObject?)
    private class Record(
        val id: Long,
        val userId: Long,
        val issueNumber: String,
        val goodsName: String,
        val goodsImgUrl: String,
        val drawCodes: List<String>,
        val amount: Double
    )
    private class Seed(val winNotice: List<JsonObject>, val newActivity: JsonObject, val issues: List<Issue>, val records: List<Record>)

    /** Issues newest first. */
    private val seed: Seed = server.seed("draw", object : TypeToken<Seed>() {}.type)

    /** The issues whose full number each user has revealed by watching their video. */
    private val revealed = HashMap<Long, MutableSet<String>>()

    /** The records whose blind box has been opened. */
    private val opened = HashSet<Long>()

    /** The issue each user last opened a blind box in: the page on screen asks its next packet. */
    private val lastOpened = HashMap<Long, String>()

    /** Users who raised their withdrawal limit with the activity's red bag (the new-user chain). */
    private val limitRaised = HashSet<Long>()

    init {
        server.route("/draw/notice") { call -> call.ok(mapOf("winNotice" to seed.winNotice)) }
        // A logged-out user has no activity; a logged-in one sees today's draw codes as progress,
        // and once they reach joinTotal the first red bag not yet taken can be taken.
        server.route("/activity/newRed") { call ->
            val user = server.currentUser(call) ?: return@route call.ok(null)
            val activity = seed.newActivity.deepCopy()
            val count = server.main.codesToday[user.id] ?: 0
            activity.addProperty("currJoinCount", count)
            val bags = activity.getAsJsonArray("redBagList")?.map { it.asJsonObject }
            if (user.id in limitRaised) bags?.firstOrNull()?.addProperty("isReward", true)
            val next = bags?.firstOrNull { !it.get("isReward").asBoolean }
            next?.addProperty("isCanReward", count >= activity.get("joinTotal").asInt)
            call.ok(activity)
        }
        // One issue (the latest without "issueNumber") with the caller's records in it.
        server.route("/draw/info") { call ->
            val number = call.query["issueNumber"].orEmpty()
            val issue = (if (number.isEmpty()) seed.issues.firstOrNull() else seed.issues.find { it.issueNumber == number })
                ?: return@route call.fail(400, "该期不存在")
            val user = server.currentUser(call)
            val records = if (user == null) emptyList() else seed.records.filter { it.userId == user.id && it.issueNumber == issue.issueNumber }
            call.ok(mapOf(
                "issueNumber" to issue.issueNumber,
                "luckyNum" to issue.luckyNum,
                "openTime" to issue.openTime,
                "isShowAll" to (user != null && issue.issueNumber in revealed[user.id].orEmpty()),
                "codeSeat" to issue.codeSeat,
                "records" to records.map {
                    mapOf(
                        "id" to it.id, "goodsName" to it.goodsName, "goodsImgUrl" to it.goodsImgUrl, "drawCodes" to it.drawCodes,
                        "isOpen" to (it.id in opened), "amount" to if (it.id in opened) it.amount else null
                    )
                }
            ))
        }
        // The video of ad slot "codeId" was watched: the issues using that slot show in full.
        server.route("/draw/adCallback") { call ->
            val user = server.requireUser(call) ?: return@route
            val codeId = call.query["codeId"]
            val issues = seed.issues.filter { it.codeSeat?.get("codeSeatNum")?.asString == codeId }
            if (issues.isEmpty()) return@route call.fail(400, "广告位不存在")
            revealed.getOrPut(user.id) { HashSet() }.addAll(issues.map { it.issueNumber })
            call.ok("")
        }
        // Opens the blind box of one of the caller's records, after its issue's video; answers the amount.
        server.route("/draw/changeResult") { call ->
            val user = server.requireUser(call) ?: return@route
            val body = call.json()
            val recordId = body.get("recordId")?.takeIf { it.isJsonPrimitive }?.asLong
            if (recordId == seed.newActivity.get("id").asLong) return@route raiseLimit(call, user, body)
            val record = seed.records.find { it.id == recordId && it.userId == user.id }
                ?: return@route call.fail(400, "记录不存在")
            if (record.id in opened) return@route call.fail(400, "盲盒已开启")
            val codeSeatNum = body.get("codeSeatNum")?.takeIf { it.isJsonPrimitive }?.asString
            val issue = seed.issues.find { it.issueNumber == record.issueNumber }
            if (codeSeatNum == null || issue?.codeSeat?.get("codeSeatNum")?.asString != codeSeatNum) {
                return@route call.fail(400, "请先观看视频")
            }
            opened.add(record.id)
            lastOpened[user.id] = record.issueNumber
            call.ok(record.amount)
        }
    }

    /**
     * What [user]'s first blind box not yet opened in [issueNumber] (the latest issue, which the
     * draw tab shows) pays: the box a red packet's claim opens. Null when none is left.
     */
    fun unopenedAmount(user: BackendServer.User, issueNumber: String = seed.issues.first().issueNumber): Double? =
        seed.records.firstOrNull { it.userId == user.id && it.issueNumber == issueNumber && it.id !in opened }?.amount

    /** [unopenedAmount] in the issue [user] last opened a box in. */
    fun nextAfterOpening(user: BackendServer.User): Double? = lastOpened[user.id]?.let { unopenedAmount(user, it) }

    /** The activity's red bag after its video: raises the user's withdrawal limit once. */
    private fun raiseLimit(call: BackendServer.Call, user: BackendServer.User, body: JsonObject) {
        val seat = seed.newActivity.getAsJsonObject("codeSeat").get("codeSeatNum").asString
        if (body.get("codeSeatNum")?.takeIf { it.isJsonPrimitive }?.asString != seat) return call.fail(400, "请先观看视频")
        if (!limitRaised.add(user.id)) return call.fail(400, "额度已提升")
        call.ok(seed.newActivity.get("limitAmount").asDouble)
    }
}
