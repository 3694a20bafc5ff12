// Part of the backend stand-in: the mine tab's routes (the user's profile and balances, the
// page's item list).
package stub.backend

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

internal class MineRoutes(private val server: BackendServer) {
    private class Seed(
        val profiles: Map<String, JsonObject>,
        val newUser: JsonObject,
        val items: List<JsonObject>
    )

    private val seed: Seed = server.seed("mine", object : TypeToken<Seed>() {}.type)

    /** Each user's profile, made from the seed (or the new-user profile) on first request. */
    private val profiles = HashMap<Long, JsonObject>()

    init {
        // The signed-in user's profile and balances; the phone number is the account's own.
        server.route("/mine/info") { call ->
            val user = server.requireUser(call) ?: return@route
            call.ok(mapOf("user" to profileOf(user)))
        }
        // The mine page's item list, the same for everyone.
        server.route("/mine/items") { call -> call.ok(seed.items) }
    }

    /** The stored profile of [user]; it is made once, so later changes to it are kept. */
    fun profileOf(user: BackendServer.User): JsonObject = profiles.getOrPut(user.id) {
        (seed.profiles[user.id.toString()] ?: seed.newUser).deepCopy().apply {
            addProperty("mobileNo", user.phone)
            if (get("nickName")?.isJsonNull != false) addProperty("nickName", "用户" + user.phone.takeLast(4))
        }
    }
}
