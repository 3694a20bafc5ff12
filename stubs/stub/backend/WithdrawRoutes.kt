// Part of the backend stand-in: the withdraw pages' routes (balance and options, the bound Alipay
// account, withdrawing, the scene-video check, the withdrawal records and the cash account's log).
// The balance is the mine profile's cashAmount, so the mine page shows what withdrawals leave.
package stub.backend

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

internal class WithdrawRoutes(private val server: BackendServer, private val mine: MineRoutes) {
    private class Option(val withdrawAmount: String, val withdrawMode: Int)
    private class Account(val accountNo: String, val realName: String)
    private class Record(
        val id: Long,
        val userId: Long,
        val withdrawAmount: String,
        val withdrawMode: Int,
        val type: Int,
        var status: Int,
        val createTime: String
    )
    private class Log(val userId: Long, val relatedTypeDesc: String, val amount: String, val createTime: String)
    private class Seed(
        val withdrawDesc: String,
        val options: List<Option>,
        val codeSeat: JsonObject?,
        val videoScene: Int,
        val statusDesc: Map<String, String>,
        val accounts: Map<String, Account>,
        val records: List<Record>,
        val logs: List<Log>
    )

    private val seed: Seed = server.seed("withdraw", object : TypeToken<Seed>() {}.type)

    private val accounts = seed.accounts.mapKeysTo(HashMap()) { it.key.toLong() }
    private val records = seed.records.toMutableList()
    private var nextRecordId = (records.maxOfOrNull { it.id } ?: 0) + 1
    private val logs = seed.logs.toMutableList()

    /** The scene videos each user has watched and not yet used for a withdrawal. */
    private val watched = HashMap<Long, MutableList<Int>>()

    init {
        server.route("/withdraw/info") { call ->
            val user = server.requireUser(call) ?: return@route
            val balance = balanceOf(user)
            call.ok(mapOf(
                "balanceAmount" to balance.toPlainString(),
                "withdrawDesc" to seed.withdrawDesc,
                "withdrawConfigVo" to seed.options.map {
                    mapOf(
                        "withdrawAmount" to it.withdrawAmount,
                        "withdrawMode" to it.withdrawMode,
                        "canCheck" to (BigDecimal(it.withdrawAmount) <= balance)
                    )
                },
                "appCodeSeatVo" to seed.codeSeat
            ))
        }
        // null until the user binds an account.
        server.route("/withdraw/bindInfo") { call ->
            val user = server.requireUser(call) ?: return@route
            call.ok(accounts[user.id])
        }
        server.route("/withdraw/bind") { call ->
            val user = server.requireUser(call) ?: return@route
            val accountNo = call.query["accountNo"].orEmpty().trim()
            val realName = call.query["realName"].orEmpty().trim()
            if (accountNo.isEmpty()) return@route call.fail(400, "请输入支付宝账号")
            if (realName.isEmpty()) return@route call.fail(400, "请输入真实姓名")
            accounts[user.id] = Account(accountNo, realName)
            call.ok("")
        }
        // Any watched video counts once; a mode 1 withdrawal uses up one of the withdraw scene.
        server.route("/advert/viewSceneAd") { call ->
            val user = server.requireUser(call) ?: return@route
            val scene = call.query["scene"]?.toIntOrNull() ?: return@route call.fail(400, "缺少场景")
            if (call.query["codeSeatNum"].isNullOrEmpty()) return@route call.fail(400, "广告位错误")
            watched.getOrPut(user.id) { mutableListOf() }.add(scene)
            call.ok(true)
        }
        // Mode 1 pays out at once (status 1); other modes wait for review (status 2). The amount
        // leaves the balance either way.
        server.route("/withdraw/submit") { call ->
            val user = server.requireUser(call) ?: return@route
            val amount = call.query["amount"]?.toBigDecimalOrNull() ?: return@route call.fail(400, "提现金额错误")
            val mode = call.query["mode"]?.toIntOrNull()
            val option = seed.options.find { BigDecimal(it.withdrawAmount).compareTo(amount) == 0 && it.withdrawMode == mode }
                ?: return@route call.fail(400, "提现金额错误")
            if (accounts[user.id] == null) return@route call.fail(400, "请先绑定支付宝")
            val balance = balanceOf(user)
            if (amount > balance) return@route call.fail(400, "余额不足")
            if (option.withdrawMode == 1 && seed.codeSeat != null && watched[user.id]?.remove(seed.videoScene) != true) {
                return@route call.fail(400, "请先观看视频")
            }
            val now = LocalDateTime.now().format(TIME)
            val record = Record(
                nextRecordId++, user.id, option.withdrawAmount, option.withdrawMode,
                call.query["type"]?.toIntOrNull() ?: 0, if (option.withdrawMode == 1) 1 else 2, now
            )
            records.add(record)
            setBalance(user, balance - amount)
            logs.add(Log(user.id, "提现", "-" + option.withdrawAmount, now))
            call.ok(detailOf(record))
        }
        server.route("/withdraw/detail") { call ->
            val user = server.requireUser(call) ?: return@route
            val id = call.query["id"]?.toLongOrNull()
            val record = records.find { it.id == id && it.userId == user.id } ?: return@route call.fail(400, "提现记录不存在")
            call.ok(detailOf(record))
        }
        // Newest first, pages from 1.
        server.route("/withdraw/history") { call ->
            val user = server.requireUser(call) ?: return@route
            val page = call.query["pageNumber"]?.toIntOrNull() ?: 1
            val size = call.query["pageSize"]?.toIntOrNull() ?: 20
            if (page < 1 || size < 1) return@route call.fail(400, "分页参数错误")
            call.ok(records.filter { it.userId == user.id }.reversed().drop((page - 1) * size).take(size).map {
                mapOf(
                    "id" to it.id, "withdrawAmount" to it.withdrawAmount, "createTime" to it.createTime,
                    "statusDesc" to seed.statusDesc[it.status.toString()], "status" to it.status, "withdrawMode" to it.withdrawMode
                )
            })
        }
        // The cash account's log, newest first, with all cash ever received.
        server.route("/withdraw/income") { call ->
            val user = server.requireUser(call) ?: return@route
            val page = call.query["pageNumber"]?.toIntOrNull() ?: 1
            val size = call.query["pageSize"]?.toIntOrNull() ?: 20
            if (page < 1 || size < 1) return@route call.fail(400, "分页参数错误")
            val own = logs.filter { it.userId == user.id }
            val total = own.map { BigDecimal(it.amount) }.filter { it.signum() > 0 }.fold(BigDecimal.ZERO, BigDecimal::add)
            call.ok(mapOf(
                "cashAccountVo" to mapOf("totalAcquireAmount" to total.setScale(2, RoundingMode.HALF_UP).toPlainString()),
                "cashAccountLogVos" to own.reversed().drop((page - 1) * size).take(size).map {
                    mapOf("relatedTypeDesc" to it.relatedTypeDesc, "amount" to it.amount, "createTime" to it.createTime)
                }
            ))
        }
    }

    private fun detailOf(record: Record) = mapOf(
        "id" to record.id, "withdrawAmount" to record.withdrawAmount, "status" to record.status,
        "statusDesc" to seed.statusDesc[record.status.toString()], "createTime" to record.createTime
    )

    /** The user's cash, kept in the mine profile's cashAmount. */
    private fun balanceOf(user: BackendServer.User): BigDecimal =
        (mine.profileOf(user).get("cashAmount")?.takeIf { !it.isJsonNull }?.asBigDecimal ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)

    private fun setBalance(user: BackendServer.User, balance: BigDecimal) {
        mine.profileOf(user).addProperty("cashAmount", balance.toDouble())
    }

    private companion object {
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    }
}
