package com.zendelia.bekoi

import android.net.Uri
import android.os.Looper
import app.config.Config
import com.zendelia.rrsjl.R
import com.zendelia.secret.SecretUtils
import org.junit.rules.ExternalResource
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.backend.BackendServer

/**
 * Starts the backend stand-in where the app's api_base_url setting points, for one test.
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        val port = Uri.parse(Config.context.getString(R.string.api_base_url)).port
        server = BackendServer(port, SecretUtils.secret()).apply { start() }
    }

    override fun after() = server.stop()
}

/**
 * Runs the main looper until [done] holds, while requests finish on their own threads.
 */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * The text of the latest toast: utilcodex shows its message in a view of its own.
 */
fun latestToastText(): String? {
    val view = ShadowToast.getLatestToast()?.view ?: return ShadowToast.getTextOfLatestToast()
    return (view as? TextView ?: view.findViewById(android.R.id.message))?.text?.toString()
}
