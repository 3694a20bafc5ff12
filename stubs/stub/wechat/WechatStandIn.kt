// Stands in for WeChat and its sign-in (no WeChat SDK is linked here): asked to authorise the app,
// the WeChat account on this device answers with a one-time authorisation code, and the backend
// stand-in exchanges that code for the account's open id, as WeChat's server would.
package stub.wechat

import android.os.Handler
import android.os.Looper
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object WechatStandIn {
    /** The WeChat account signed in on this device. */
    const val OPEN_ID = "wx-device-account"

    private val codes = ConcurrentHashMap<String, String>()

    /** Authorises the app: [answer] gets a new code on the main looper, as WeChat's answer comes. */
    fun authorize(answer: (String) -> Unit) {
        val code = UUID.randomUUID().toString()
        codes[code] = OPEN_ID
        Handler(Looper.getMainLooper()).post { answer(code) }
    }

    /** The open id [code] was issued for; a code is used once. */
    fun exchange(code: String): String? = codes.remove(code)
}
