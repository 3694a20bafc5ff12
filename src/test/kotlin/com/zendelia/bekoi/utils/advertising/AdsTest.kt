/*
 * Tests ad-backed flows: a rewarded video before a fast withdrawal, an interstitial on the past
 * draws page and a native ad card after buying without a coupon. The ad SDK classes used here
 * expose static switches, watchToEnd, closeAfterMillis and patternType, that tests change and the
 * After method resets, so one test's setting does not carry into the next. Outcomes are read from
 * activities the application was asked to start and from the ad reports the backend recorded,
 * filtered by behaviour and slot.
 */
package com.zendelia.bekoi.utils.advertising

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.latestToastText
import com.zendelia.bekoi.layOut
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.draw.activity.PastLotteryActivity
import com.zendelia.bekoi.main.home.view.videoloadingdialog.WithdrawCashLoadingDialog
import com.zendelia.bekoi.main.integralstore.activity.IntegralGoodsDetailActivity
import com.zendelia.bekoi.main.integralstore.view.ExchangeSuccessDialog
import com.zendelia.bekoi.main.integralstore.view.NonuseCouponDialog
import com.zendelia.bekoi.main.mine.activity.WithdrawActivity
import com.zendelia.bekoi.main.mine.activity.WithdrawalSucceedActivity
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.visibleTexts
import com.zendelia.rrsjl.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @get:Rule
    val backend = BackendRule()

    @After
    fun watchVideosToTheEnd() {
        // Resets the values the other tests assume: videos watched to the end, closing with no
        // delay and pattern type 1.
        TTRewardVideoAd.watchToEnd = true
        TTRewardVideoAd.closeAfterMillis = 0
        NativeUnifiedAD.patternType = 1
    }

    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Reads from the application, so starts made from any activity are seen; each call takes the
     * intent it returns off the queue.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Lets time pass a second at a go until a page is started, and gives its class name. */
    private fun awaitStarted(): String? {
        var started: Intent? = null
        // Each poll advances the looper a full second so timed steps, such as the loading dialog's
        // delay, get to run; started keeps the first intent found.
        awaitMain { later(1000); started = nextStarted(); started != null }
        return started!!.component?.className
    }

    /** Builds the activity that [launch] starts from a plain page, as the app's own start methods do. */
    private inline fun <reified T : FragmentActivity> launched(launch: (FragmentActivity) -> Unit): T {
        // The app's own start method runs from a plain FragmentActivity, and the intent it queues
        // is then used to build the real page.
        launch(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        return Robolectric.buildActivity(T::class.java, nextStarted()).setup().get()
    }

    /** The reports of [behavior] on the code seat [slot] the stand-in received. */
    private fun reports(behavior: String, slot: String) = backend.server.adReports.filter {
        // Only entries whose first value is advertising and whose map has the given account and
        // slotNumber are counted.
        it.first == "advertising" && it.second["account"] == behavior && it.second["slotNumber"] == slot
    }

    private inline fun <reified T : androidx.fragment.app.Fragment> shown(activity: FragmentActivity): T {
        awaitMain { activity.supportFragmentManager.fragments.any { it is T && it.isResumed } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /** On the withdraw page, picks the 0.30 fast withdrawal (mode 1) and asks for it. */
    private fun askForFastWithdrawal(): WithdrawActivity {
        backend.logIn("13800000001")
        val page = launched<WithdrawActivity> { WithdrawActivity.launch(it) }
        val options = page.findViewById<RecyclerView>(R.id.rvWithdraw)
        // The wait needs laid-out option rows and a click listener on tvBind before the first
        // option is picked and withdraw pressed.
        awaitMain { layOut(page.window.decorView); options.childCount > 0 && page.findViewById<View>(R.id.tvBind).hasOnClickListeners() }
        // The first option is the 0.30 fast withdrawal, mode 1.
        options.getChildAt(0).performClick()
        page.findViewById<View>(R.id.tvWithdraw).performClick()
        // Pressing withdraw shows WithdrawCashLoadingDialog before the video; the tests go on from
        // there.
        shown<WithdrawCashLoadingDialog>(page)
        return page
    }

    @Test
    fun aWatchedVideoOnTheWithdrawPageSubmitsTheFastWithdrawal() {
        askForFastWithdrawal()
        // The loading dialog stays a second, then the stand-in's video plays to its end.
        assertEquals(WithdrawalSucceedActivity::class.java.name, awaitStarted())
        // Request and response go straight to the stand-in, the rest by the proxy: they arrive in any order.
        awaitMain { listOf("request", "response", "show").all { reports(it, "945000701").size == 1 } }
    }

    @Test
    fun aVideoClosedEarlyCountsOnlyAfter25Seconds() {
        // The video closes before its end, so the first try is refused with the 由于观看时长不足 toast and
        // even 30 s later no page is started.
        TTRewardVideoAd.watchToEnd = false
        val page = askForFastWithdrawal()
        later(1000)
        awaitMain { latestToastText()?.startsWith("由于观看时长不足") == true }
        later(30_000)
        assertNull(nextStarted())

        // Closed after 25 s without the SDK's "complete": the timer credits it.
        TTRewardVideoAd.closeAfterMillis = 26_000
        // On the second try the video closes after 26 000 ms, past 25 s, so the withdrawal goes
        // through.
        page.findViewById<View>(R.id.tvWithdraw).performClick()
        later(1000)
        assertEquals(WithdrawalSucceedActivity::class.java.name, awaitStarted())
    }

    @Test
    fun inReviewModeNothingIsReported() {
        // With examineCode 0 the withdrawal still succeeds, and after a short wait the server
        // holds no ad reports.
        PreferenceStorage.examineCode = 0
        askForFastWithdrawal()
        assertEquals(WithdrawalSucceedActivity::class.java.name, awaitStarted())
        Thread.sleep(300)
        assertEquals(emptyList<Any>(), backend.server.adReports)
    }

    @Test
    fun thePastDrawsPageShowsAnInterstitial() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<ViewGroup>(R.id.main_tab_bar)
        awaitMain { tabs.childCount == 7 }
        // Index 1 of the seven tabs holds draw_past, which is clicked on every poll since it may
        // not exist until that tab loads.
        tabs.getChildAt(1).performClick()
        awaitMain { main.findViewById<View>(R.id.draw_past)?.performClick(); shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PastLotteryActivity::class.java.name, intent.component?.className)
        // Building the page is enough for it to request and show an interstitial, checked below by
        // its response and show reports.
        Robolectric.buildActivity(PastLotteryActivity::class.java, intent).setup()
        // The page interstitial's code seat from the stand-in, shown by the GDT stand-in.
        awaitMain { reports("show", "9051723608391244").size == 1 && reports("response", "9051723608391244").size == 1 }
    }

    @Test
    fun buyingWithoutTheCouponShowsANativeAdCardWithItsImage() {
        // A single-image ad with title and description.
        NativeUnifiedAD.patternType = 4
        backend.logIn("13800000001")
        // Opens the detail page for goods 5003 through its start method and waits until its title
        // is shown.
        val detail = launched<IntegralGoodsDetailActivity> { IntegralGoodsDetailActivity.start(it, 5003) }
        awaitMain { layOut(detail.window.decorView); "三只松鼠每日坚果 30袋" in visibleTexts(detail.window.decorView) }
        // Submitting buys the goods; tv_exchange_other in the success dialog then leads to
        // NonuseCouponDialog, which holds the ad card.
        detail.findViewById<View>(R.id.mRlSubmit).performClick()
        shown<ExchangeSuccessDialog>(detail).requireView().findViewById<View>(R.id.tv_exchange_other).performClick()
        val card = shown<NonuseCouponDialog>(detail).requireView()
        // With pattern type 4 the card shows title, description and image, while the media view
        // stays hidden.
        awaitMain { layOut(card.rootView); "示例广告" in visibleTexts(card) }
        assertTrue("这是一条示例广告" in visibleTexts(card))
        val image = card.findViewById<ImageView>(R.id.iv_ad_image)
        assertTrue(image.isShown && image.drawable != null)
        assertFalse(card.findViewById<View>(R.id.mv_ad_media).isShown)
    }
}
