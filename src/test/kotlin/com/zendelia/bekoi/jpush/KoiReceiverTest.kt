/*
 * Drives the push handling as JPush would and checks where each push leads. A tapped notification
 * starts MainActivity, which opens the jumpData page and reports countPointPush with the message
 * id. A payload in the JMessageExtra extra takes the same route. An openType of 3 starts
 * RewardVideoActivity and reports countPointOutSideBack. Each test runs against the BackendServer
 * that BackendRule starts, whose adReports list records the reports.
 */
package com.zendelia.bekoi.jpush

import android.content.Intent
import android.os.Looper
import cn.jpush.android.api.JPushInterface
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.draw.activity.PastLotteryActivity
import com.zendelia.bekoi.receiver.activity.RewardVideoActivity
import lib.app.module.push.PushStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class KoiReceiverTest {
    @get:Rule
    val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The jumpData value: a JSON object whose address names PastLotteryActivity, the page
     * MainActivity is expected to open.
     */
    private val link = """{"address":"${PastLotteryActivity::class.java.name}"}"""

    /** The broadcast JPush sends when the user taps its notification. */
    private fun openNotification(msgId: String, extras: JSONObject): Intent? {
        // setPackage limits the broadcast to this app, so its own manifest receiver gets it, with
        // the title, alert and extras a notification carries.
        app.sendBroadcast(Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.packageName)
            .putExtra(JPushInterface.EXTRA_MSG_ID, msgId)
            .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "昨日开奖啦")
            .putExtra(JPushInterface.EXTRA_ALERT, "快来看看有没有中奖")
            .putExtra(JPushInterface.EXTRA_EXTRA, extras.toString()))
        // Runs the queued broadcast so the receiver has acted before nextStartedActivity takes and
        // removes the intent it started; the result is null if nothing was started.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Waits, within awaitMain's ten seconds, for a report named name whose parameters map key to
     * value; adReports holds pairs of report name and parameter map.
     */
    private fun reported(name: String, key: String, value: String) =
        awaitMain { backend.server.adReports.any { it.first == name && it.second[key] == value } }

    /** Starts [intent]'s MainActivity and waits until it opened the pushed link. */
    private fun opensTheLink(intent: Intent) {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // peekNextStartedActivity reads without removing, so the check can repeat on each poll
        // until MainActivity has started the linked page.
        awaitMain { shadowOf(activity).peekNextStartedActivity()?.component?.className == PastLotteryActivity::class.java.name }
    }

    @Test
    fun anOpenedPushBringsUpTheMainScreenOnItsLink() {
        val main = openNotification("58001", JSONObject().put("jumpData", link))!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        opensTheLink(main)
        reported("countPointPush", "msgId", "58001")
        assertEquals("58001", PushStore.msgId)
    }

    @Test
    fun aPushFromAPhoneMakersChannelOpensItsLinkToo() {
        // The shape read from the JMessageExtra extra: msg_id, n_title, n_content, and the extras
        // nested under n_extras. No broadcast is sent; MainActivity reads it straight from its
        // intent.
        val payload = JSONObject().put("msg_id", "58002").put("n_title", "开奖提醒").put("n_content", "您参与的抽奖已开奖")
            .put("n_extras", JSONObject().put("jumpData", link))
        opensTheLink(Intent(app, MainActivity::class.java).putExtra("JMessageExtra", payload.toString()))
        reported("countPointPush", "msgId", "58002")
    }

    @Test
    fun theOutsidePushReportsTheClickAndPlaysTheRewardVideo() {
        val started = openNotification("2000001", JSONObject().put("openType", 3))!!
        assertEquals(RewardVideoActivity::class.java.name, started.component?.className)
        reported("countPointOutSideBack", "type", "3")
        val activity = Robolectric.buildActivity(RewardVideoActivity::class.java, started).setup().get()
        // The loading dialog, then the stand-in's video; the screen closes with it.
        awaitMain {
            // Each poll advances the clock a second so timed work can run; the loop still stops
            // after ten seconds of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            activity.isFinishing
        }
    }
}
