// Stands in for the app's backend server: a small in-memory HTTP server that speaks
// the app's JSON envelope and request signing, for local runs and tests.
package stub.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import stub.wechat.WechatStandIn

class BackendServer(port: Int, private val signKey: String) {
    /** A user; one signed in through WeChat has no phone ("") until one is bound. */
    data class User(val id: Long, var phone: String)
    data class Address(val id: Long, val userId: Long, val name: String, val phone: String, val address: String,
                       val region: String? = null, val isDefault: Int = 0)
    class LoganUpload(val headers: Map<String, List<String>>, val body: ByteArray)

    private class Seed(val tokenLifetimeSeconds: Long, val users: List<User>, val addresses: List<Address>)
    private class Session(val user: User, val token: String, val refreshToken: String, val issuedAt: Long) {
        var expired = false
    }

    /** One request: handlers read the query, headers and body here and answer through it. */
    inner class Call(val exchange: HttpExchange) {
        val query: Map<String, String> = parseQuery(exchange.requestURI.rawQuery)
        val body: ByteArray = exchange.requestBody.readBytes()

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        fun reply(answer: Any) {
            val bytes = gson.toJson(answer).toByteArray()
            exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }

        fun ok(data: Any?) = reply(mapOf("status" to 200, "data" to data, "msg" to "success"))

        fun fail(status: Int, msg: String) = reply(mapOf("status" to status, "data" to null, "msg" to msg))

        /** The JSON body of a POST, or an empty object. */
        fun json(): JsonObject =
            runCatching { gson.fromJson(String(body, Charsets.UTF_8), JsonObject::class.java) }.getOrNull() ?: JsonObject()
    }

    val gson: Gson = GsonBuilder().serializeNulls().create()
    private val seedJson: JsonObject = BackendServer::class.java.getResourceAsStream("/stub/backend/seed.json")
        ?.reader(Charsets.UTF_8)?.use { gson.fromJson(it, JsonObject::class.java) }
        ?: error("/stub/backend/seed.json is not on the class path")
    private val seed: Seed = gson.fromJson(seedJson, Seed::class.java)

    /** One top-level part of seed.json, parsed as [type]. */
    fun <T> seed(name: String, type: java.lang.reflect.Type): T = gson.fromJson(seedJson.get(name), type)

    // In-memory state; touched only under synchronized(this).
    private val users = seed.users.associateByTo(LinkedHashMap()) { it.phone }
    private var nextUserId = (seed.users.maxOfOrNull { it.id } ?: 0) + 1
    private val sessionsByToken = HashMap<String, Session>()
    private val sessionsByRefresh = HashMap<String, Session>()
    internal val addresses = seed.addresses.toMutableList()
    private val smsCodes = ConcurrentHashMap<String, String>()
    private val wechatUsers = HashMap<String, User>()

    /** Pay orders by number, paid or not. No payment arrives here: only [markPaid] pays one. */
    private val payOrders = LinkedHashMap<String, Boolean>()
    private val uploads = CopyOnWriteArrayList<LoganUpload>()

    /** Log files received on logan/upload.json, in arrival order. */
    val loganUploads: List<LoganUpload> get() = uploads

    private val routes: MutableMap<String, (Call) -> Unit> = mutableMapOf(
        "/user/sendCode" to ::sendCode,
        "/user/verifyCode" to ::verifyCode,
        "/user/wxLogin" to ::wxLogin,
        "/user/phonePop" to ::phonePop,
        "/address/delete" to ::deleteAddress,
        "/refresh/token" to ::refreshToken,
        "/logan/upload.json" to ::loganUpload,
    )
    private val unsignedPaths = setOf("/refresh/token", "/logan/upload.json", OutsideRoutes.APK_PATH) + MainRoutes.PAGES.keys

    /** Adds a route; area route classes (HomeRoutes, ...) call this from their init. */
    fun route(path: String, handler: (Call) -> Unit) {
        routes[path] = handler
    }

    internal val main = MainRoutes(this)
    internal val draw = DrawRoutes(this)
    internal val saveMoney = SaveMoneyRoutes(this)
    internal val mine = MineRoutes(this)
    internal val detail = DetailRoutes(this)
    internal val pelnoVel = PelnoVelRoutes(this)
    internal val records = RecordRoutes(this)

    internal val ads = AdRoutes(this)
    internal val outside = OutsideRoutes(this)

    /** The reports the app sent to point/... (see AdRoutes.reports), in arrival order. */
    val adReports: List<Pair<String, Map<String, String>>> get() = ads.reports

    init {
        HomeRoutes(this)
        PastDrawRoutes(this)
        SquareRoutes(this)
        WithdrawRoutes(this, mine)
        IntegralRoutes(this, mine)
        HomePagesRoutes(this)
    }

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { dispatch(it) }
    }

    /** The port actually bound (useful when constructed with port 0). */
    val port: Int get() = server.address.port

    fun start() = server.start()

    fun stop() = server.stop(0)

    /** The last code sent to [phone] and not yet used, as the user would read it from the SMS. */
    fun lastSmsCode(phone: String): String? = smsCodes[phone]

    /** The numbers of the pay orders still unpaid, oldest first. */
    val unpaidOrders: List<String> @Synchronized get() = payOrders.filterValues { !it }.keys.toList()

    /** Pays the order [orderNo], as the payment's notice to the backend would. */
    @Synchronized
    fun markPaid(orderNo: String) {
        if (orderNo in payOrders) payOrders[orderNo] = true
    }

    /** Opens a new unpaid pay order and answers its number. */
    internal fun openPayOrder(): String = "P${System.nanoTime()}".also { payOrders[it] = false }

    internal fun isPaid(orderNo: String): Boolean = payOrders[orderNo] == true

    /** Marks every access token issued so far as expired. */
    @Synchronized
    fun expireTokens() = sessionsByToken.values.forEach { it.expired = true }

    private fun dispatch(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            val handler = routes[path] ?: return exchange.sendResponseHeaders(404, -1)
            val call = Call(exchange)
            synchronized(this) {
                if (path !in unsignedPaths && !signatureMatches(call)) call.fail(401, "签名错误") else handler(call)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (exchange.responseCode == -1) exchange.sendResponseHeaders(500, -1)
        } finally {
            exchange.close()
        }
    }

    private fun signatureMatches(call: Call): Boolean {
        val params = TreeMap<String, String>()
        for (name in listOf("token", "deviceImei")) {
            call.header(name)?.takeIf { it.isNotEmpty() }?.let { params[name] = it }
        }
        for (name in listOf("sourceCode", "os", "platform", "version", "timestamp")) {
            params[name] = call.header(name) ?: ""
        }
        params["key"] = signKey
        val text = params.entries.joinToString("&") { "${it.key}=${it.value}" }
        return call.header("sign") == md5(text)
    }

    /** The logged-in user of [call]; when there is none, answers 401 or 403 and returns null. */
    fun requireUser(call: Call): User? {
        val session = call.header("token")?.let { sessionsByToken[it] }
        val lifetimeMillis = seed.tokenLifetimeSeconds * 1000
        when {
            session == null -> call.fail(401, "请先登录")
            session.expired || System.currentTimeMillis() - session.issuedAt > lifetimeMillis -> call.fail(403, "token已过期")
            else -> return session.user
        }
        return null
    }

    /** The logged-in user of [call], or null without answering (for pages open to everyone). */
    fun currentUser(call: Call): User? =
        call.header("token")?.let { sessionsByToken[it] }?.takeIf { !it.expired }?.user

    private fun issueSession(user: User): Session {
        val session = Session(user, UUID.randomUUID().toString(), UUID.randomUUID().toString(), System.currentTimeMillis())
        sessionsByToken[session.token] = session
        sessionsByRefresh[session.refreshToken] = session
        return session
    }

    private fun userJson(user: User) = mapOf("id" to user.id, "phone" to user.phone.ifEmpty { null })

    // Routes

    private fun sendCode(call: Call) {
        val phone = call.query["phone"]
        if (phone == null || !phone.matches(Regex("1\\d{10}"))) return call.fail(400, "手机号格式错误")
        smsCodes[phone] = "%04d".format(Random.nextInt(10000))
        call.ok("")
    }

    private fun verifyCode(call: Call) {
        val phone = call.query["phone"]
        val code = call.query["code"]
        if (phone == null || code == null || smsCodes[phone] != code) return call.fail(400, "验证码错误")
        smsCodes.remove(phone)
        // A signed-in user without a phone binds this one; otherwise the phone's account logs in.
        val binding = currentUser(call)?.takeIf { it.phone.isEmpty() }
        if (binding != null) {
            if (phone in users) return call.fail(400, "该手机号已绑定其他账号")
            binding.phone = phone
            users[phone] = binding
            return call.ok(userJson(binding))
        }
        val user = users.getOrPut(phone) { User(nextUserId++, phone) }
        detail.claimKept(call, user)
        val session = issueSession(user)
        call.ok(userJson(user) + mapOf("token" to session.token, "refreshToken" to session.refreshToken))
    }

    /** Logs in the WeChat account the code was issued for; a new one has no phone yet. */
    private fun wxLogin(call: Call) {
        val code = call.json().get("code")?.takeIf { it.isJsonPrimitive }?.asString
        val openId = code?.let { WechatStandIn.exchange(it) } ?: return call.fail(400, "微信授权失败")
        val user = wechatUsers.getOrPut(openId) { User(nextUserId++, "") }
        detail.claimKept(call, user)
        val session = issueSession(user)
        call.ok(mapOf("token" to session.token, "refreshToken" to session.refreshToken, "user" to userJson(user)))
    }

    /** Whether the signed-in user is to be asked for a phone number: while none is bound. */
    private fun phonePop(call: Call) = call.ok(currentUser(call)?.phone?.isEmpty() == true)

    private fun deleteAddress(call: Call) {
        val user = requireUser(call) ?: return
        val id = call.query["id"]?.toLongOrNull()
        if (!addresses.removeIf { it.id == id && it.userId == user.id }) return call.fail(400, "地址不存在")
        call.ok("")
    }

    /** Answers bare JSON, without the envelope: the app parses this one directly. */
    private fun refreshToken(call: Call) {
        val request = runCatching { gson.fromJson(String(call.body, Charsets.UTF_8), JsonObject::class.java) }.getOrNull()
        val refresh = request?.get("refreshToken")?.takeIf { it.isJsonPrimitive }?.asString
        val old = refresh?.let { sessionsByRefresh.remove(it) } ?: return call.reply(JsonObject())
        sessionsByToken.remove(old.token)
        val session = issueSession(old.user)
        call.reply(mapOf("token" to session.token, "refreshToken" to session.refreshToken, "user" to userJson(old.user)))
    }

    private fun loganUpload(call: Call) {
        uploads.add(LoganUpload(call.exchange.requestHeaders.mapValues { it.value.toList() }, call.body))
        call.reply(mapOf("code" to 200))
    }

    private companion object {
        fun parseQuery(raw: String?): Map<String, String> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val parts = it.split('=', limit = 2)
                decode(parts[0]) to decode(parts.getOrElse(1) { "" })
            }

        fun decode(text: String): String = URLDecoder.decode(text, Charsets.UTF_8)

        fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}

/** Runs the stand-in on args[0] (default 18080) with sign key args[1] (default "local-sign-key"). */
fun main(args: Array<String>) {
    val server = BackendServer(args.getOrNull(0)?.toInt() ?: 18080, args.getOrNull(1) ?: "local-sign-key")
    server.start()
    println("Backend stand-in listening on http://127.0.0.1:${server.port}/")
}
