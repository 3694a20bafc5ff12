package com.zendelia.bekoi

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.login.view.LoginPresenter
import app.login.view.VerifyCodeContract
import com.zendelia.bekoi.utils.PreferenceStorage
import android.os.Looper
import app.config.Config
import com.zendelia.rrsjl.R
import com.zendelia.secret.SecretUtils
import org.junit.rules.ExternalResource
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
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
        server = BackendServer(port(), SecretUtils.secret()).apply { start() }
    }

    override fun after() {
        endActivities()
        server.stop()
    }

    /**
     * Ends the test's activities as the system would, so that their listeners, subscriptions and
     * popups do not reach into the next test.
     */
    private fun endActivities() {
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        val visible = listOf(Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED)
        for (stage in visible + Stage.STOPPED + Stage.CREATED) {
            for (activity in monitor.getActivitiesInStage(stage).toList()) {
                if (stage == Stage.RESUMED) instrumentation.callActivityOnPause(activity)
                if (stage in visible) instrumentation.callActivityOnStop(activity)
                instrumentation.callActivityOnDestroy(activity)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun port() = Uri.parse(Config.context.getString(R.string.api_base_url)).port

    /** Starts a fresh stand-in after [BackendServer.stop], as a server coming back would. */
    fun restart() {
        server = BackendServer(port(), SecretUtils.secret()).apply { start() }
    }

    /** Logs [phone] in the way LoginActivity does: SMS code, then the code. */
    fun logIn(phone: String) {
        val presenter = LoginPresenter()
        presenter.attachView(object : VerifyCodeContract.View {
            override fun onSendCodeResult(success: Boolean) {}
            override fun onLoginResult(success: Boolean) {}
        })
        presenter.sendVerifyCode(phone)
        awaitMain { server.lastSmsCode(phone) != null }
        presenter.login(phone, server.lastSmsCode(phone)!!)
        awaitMain { PreferenceStorage.isLogin }
    }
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

/** The texts shown under [view], in layout order. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Measures and lays out [root] at a phone's size, letting posted work run between passes. */
fun layOut(root: View) {
    repeat(3) {
        shadowOf(Looper.getMainLooper()).idle()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2280)
    }
}

/** The texts [activity] shows, laid out at a phone's size. */
fun texts(activity: Activity): List<String> {
    layOut(activity.window.decorView)
    return visibleTexts(activity.window.decorView)
}

/** Taps the first shown view with [text], or the row or button holding it. */
fun tap(activity: Activity, text: String) {
    awaitMain { text in texts(activity) }
    val found = ArrayList<View>()
    activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    var view = found.first { it.isShown && (it as TextView).text.toString() == text }
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
}
