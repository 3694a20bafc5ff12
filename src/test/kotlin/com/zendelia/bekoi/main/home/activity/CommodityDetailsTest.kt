/*
 * Drives CommodityDetailsActivity through its code flows against the BackendRule backend: taking
 * part logged out or in, keeping or giving up a pre-drawn code, countdowns, paying for a
 * privilege, favouriting, and the dialogs offered on leaving. The detail page is built either from
 * the intent a plain host's start call records or from a click on the main screen's hot list. Each
 * build waits until the name is filled in. The shown helper then waits for a resumed dialog of a
 * given type. Time moves through later, which advances the main looper's clock so countdowns tick
 * without real waiting.
 */
package com.zendelia.bekoi.main.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.latestToastText
import com.zendelia.bekoi.layOut
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.home.view.AbandonGetCodeDialog
import com.zendelia.bekoi.main.home.view.CancelPayPrivilegeDialog
import com.zendelia.bekoi.main.home.view.CheckPayPrivilegeDialog
import com.zendelia.bekoi.main.home.view.CollectSuccessDialog
import com.zendelia.bekoi.main.home.view.CommodityBackDialog
import com.zendelia.bekoi.main.home.view.PreDrawCodeDialog
import com.zendelia.bekoi.main.home.view.fromteam.FromTeamDialog
import com.zendelia.bekoi.main.home.view.goodsbackdialog.GoodExitDrawDialog
import com.zendelia.bekoi.main.login.LoginActivity
import com.zendelia.bekoi.main.view.newflowdialog.DetailBackDialog
import com.zendelia.bekoi.view.ProtocolCheckboxView
import com.zendelia.bekoi.visibleTexts
import com.zendelia.rrsjl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Tests that need a user call backend.logIn before opening the page. The one that logs in
 * afterwards relies on a pause and resume to make the page load again.
 */
@RunWith(RobolectricTestRunner::class)
class CommodityDetailsTest {
    @get:Rule
    val backend = BackendRule()

    /** Goods 10001's detail, by the intent [CommodityDetailsActivity.start] builds. */
    private fun open(): CommodityDetailsActivity {
        // A bare Activity is enough as the host: the intent start builds is recorded on it rather
        // than launched, and show replays it into a real page.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommodityDetailsActivity.start(host, 10001L, 0L)
        return show(shadowOf(host).nextStartedActivity)
    }

    /**
     * Every show call sets this, so it always refers to the detail page opened last. Tests use it
     * to pause and resume that page.
     */
    private lateinit var controller: ActivityController<CommodityDetailsActivity>

    private fun show(intent: Intent): CommodityDetailsActivity {
        // setup takes the page through create, start and resume, so its first load starts here.
        controller = Robolectric.buildActivity(CommodityDetailsActivity::class.java, intent).setup()
        val activity = controller.get()
        // Waiting for a non-empty name lets callers read the page's other fields after the detail
        // has been filled in.
        awaitMain { text(activity, R.id.detail_tv_name).isNotEmpty() }
        return activity
    }

    /**
     * The result of findViewById is used without a null check, so a missing id throws instead of
     * giving empty text.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * This view's text holds both the code count and the win rate, e.g. "我的抢购码 0/6  中奖率 15.0%".
     * Tests compare it whole or by its prefix.
     */
    private fun myCodes(activity: Activity) = text(activity, R.id.detail_tv_hit_rate)

    /**
     * reified lets the is check test T at run time. Waiting for a resumed instance skips dialogs
     * that are still being added. last takes the final instance of T in the manager's list.
     */
    private inline fun <reified T : DialogFragment> shown(activity: CommodityDetailsActivity): T {
        awaitMain { activity.supportFragmentManager.fragments.any { it is T && it.isResumed } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /**
     * Moves the main looper's clock forward by ms and runs the tasks that fall due in that time.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun aHomeGoodsCardOpensItsDetailWithPriceProgressAndCodes() {
        backend.logIn("13800000001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The hot list fills after a backend call, so layout is rerun until the RecyclerView has a
        // row. If the view is not found yet, the null count is treated as zero.
        val hot = main.window.decorView.let { decor ->
            awaitMain { layOut(decor); (main.findViewById<RecyclerView>(R.id.home_hot_rv)?.childCount ?: 0) > 0 }
            main.findViewById<RecyclerView>(R.id.home_hot_rv).getChildAt(0)
        }
        // The card's name is read before the click so the detail page can be checked against it.
        val name = hot.findViewById<TextView>(R.id.home_hot_item_name).text.toString()
        hot.performClick()
        val activity = show(shadowOf(main).nextStartedActivity)

        assertEquals(name, text(activity, R.id.detail_tv_name))
        assertEquals("¥1", text(activity, R.id.detail_tv_price))
        // The 6 in the count matches the six entries the code list is asserted to have just below.
        assertEquals("我的抢购码 0/6  中奖率 15.0%", myCodes(activity))
        assertEquals(6, activity.findViewById<ViewGroup>(R.id.detail_ll_codes).childCount)
    }

    @Test
    fun loggedOutTakingPartKeepsACodeThatLoggingInMakesTheUsers() {
        val activity = open()
        activity.findViewById<View>(R.id.detail_tv_join).performClick()
        val view = shown<PreDrawCodeDialog>(activity).requireView()
        // The kept code's ten minutes count down as minutes, seconds and hundredths.
        assertEquals(listOf("09", ":", "59", ":", "91"), visibleTexts(view.findViewById(R.id.countdown_preDrawCode)))

        // Claiming needs the protocol ticked, then asks to log in.
        view.findViewById<View>(R.id.iv_preDrawCode_button).performClick()
        // With the protocol still unticked, the first tap must start no activity. peek reads the
        // queue without removing anything from it.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        (view.findViewById<ProtocolCheckboxView>(R.id.prcv_preDrawCode).getChildAt(0)).performClick()
        // The button ignores a second tap within half a second.
        Thread.sleep(600)
        view.findViewById<View>(R.id.iv_preDrawCode_button).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // The kept code is cut from the pre-code line between "抢购码 " and the first full-width
        // comma, e.g. "…抢购码 X，…" gives X. If a marker is missing, the whole remaining string is
        // kept.
        val kept = text(activity, R.id.detail_tv_precode).substringAfter("抢购码 ").substringBefore("，")
        backend.logIn("13800000001")
        // In this test, the pause and resume is what makes the page refresh for the now logged-in
        // user.
        controller.pause().resume()
        awaitMain { myCodes(activity).startsWith("我的抢购码 1/6") }
        // The first code listed must be the kept one. This shows that logging in claims that code
        // rather than drawing a new one.
        assertEquals("抢购码1：$kept", visibleTexts(activity.findViewById(R.id.detail_ll_codes)).first())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.detail_tv_precode).visibility)
    }

    @Test
    fun givingUpTheKeptCodeTakesItsLineOff() {
        val activity = open()
        activity.findViewById<View>(R.id.detail_tv_join).performClick()
        val keep = shown<PreDrawCodeDialog>(activity).requireView()
        later(3000)
        keep.findViewById<View>(R.id.iv_preDrawCode_close).performClick()
        val abandon = shown<AbandonGetCodeDialog>(activity).requireView()
        // While the abandon dialog is up, the kept code's line still shows; only closing that
        // dialog removes it.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.detail_tv_precode).visibility)
        later(3000)
        abandon.findViewById<View>(R.id.closeLayout).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.detail_tv_precode).visibility)
    }

    @Test
    fun takingPartGetsACodeTheVideoOneMoreAndLeavingOffersTheNext() {
        backend.logIn("13800000001")
        val activity = open()
        activity.findViewById<View>(R.id.detail_tv_join).performClick()
        // Logged in, taking part goes straight to FromTeamDialog, where the logged-out case showed
        // PreDrawCodeDialog.
        val popup = shown<FromTeamDialog>(activity)
        // The count may reach 1/6 only after the popup has shown, so it is waited for separately.
        awaitMain { myCodes(activity).startsWith("我的抢购码 1/6") }
        assertEquals("中奖率翻倍", popup.requireView().findViewById<TextView>(R.id.fromteam_first_tv_title).text)

        // The popup's button goes on to the next code: by video.
        popup.requireView().findViewById<View>(R.id.fromteam_first_cl_submit).performClick()
        // Each check advances the looper by one second, letting the video step's timers run until
        // the count reaches 2/6.
        awaitMain {
            later(1000)
            myCodes(activity).startsWith("我的抢购码 2/6")
        }

        // After taking part, back brings up DetailBackDialog and keeps the page open. Before
        // taking part it offers GoodExitDrawDialog instead.
        activity.onBackPressed()
        shown<DetailBackDialog>(activity)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun theLastCodeOfTheDayCountsDownToZero() {
        backend.logIn("13800000001")
        // Setting codesToday for key 1 to 9 makes this join the day's last code, which switches
        // the popup to its countdown.
        backend.server.main.codesToday[1L] = 9
        val activity = open()
        activity.findViewById<View>(R.id.detail_tv_join).performClick()
        val countdown = shown<FromTeamDialog>(activity).requireView().findViewById<TextView>(R.id.fromteam_tv_countdown)
        // The countdown starts at 3 s and loses one per looper second: 3, then 2 after one second,
        // then 0 after two more.
        assertEquals("恭喜！解锁本商品最大中奖率(3s)", countdown.text)
        later(1000)
        assertEquals("恭喜！解锁本商品最大中奖率(2s)", countdown.text)
        later(2000)
        assertEquals("恭喜！解锁本商品最大中奖率(0s)", countdown.text)
    }

    /** Takes part in goods 10001, then opens the privilege's pay order, which stays unpaid. */
    private fun openPrivilegeOrder(): Pair<CommodityDetailsActivity, CancelPayPrivilegeDialog> {
        backend.logIn("13800000001")
        val activity = open()
        activity.findViewById<View>(R.id.detail_tv_join).performClick()
        // The first popup is closed rather than submitted, so the page goes on to offer the
        // privilege's pay button.
        shown<FromTeamDialog>(activity).requireView().findViewById<View>(R.id.fromteam_first_iv_close).performClick()
        // The pay button is waited for because it becomes visible only after the join has been
        // handled.
        awaitMain { activity.findViewById<View>(R.id.detail_tv_pay).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.detail_tv_pay).performClick()
        // Both the page and the unpaid dialog are returned so tests can act on either.
        return activity to shown<CancelPayPrivilegeDialog>(activity)
    }

    @Test
    fun thePrivilegeStaysUnpaidAndLeavingOffersPayingAgain() {
        val (activity, unpaid) = openPrivilegeOrder()
        // Opening the order without paying toasts the unpaid message at once.
        assertEquals("订单未支付", latestToastText())
        // The order stays open for thirty minutes.
        awaitMain { unpaid.requireView().findViewById<TextView>(R.id.textView6).text.startsWith("请在30:00内进行支付") }

        // Leaving with the order open brings up CommodityBackDialog, and its go-back button
        // finishes the page.
        activity.onBackPressed()
        shown<CommodityBackDialog>(activity).requireView().findViewById<View>(R.id.mGoback).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPaidPrivilegeGivesAnotherCode() {
        val (activity, unpaid) = openPrivilegeOrder()
        // The count is saved before payment so the test can wait for it to change.
        val codes = myCodes(activity)
        // The test's call stands for the payment; paying on finds the privilege paid.
        backend.server.markPaid(backend.server.unpaidOrders.single())
        unpaid.requireView().findViewById<View>(R.id.tv_repay).performClick()
        // Both the success toast and a changed count are required, so the check cannot pass on the
        // toast alone before the codes update.
        awaitMain { latestToastText() == "特权已生效" && myCodes(activity) != codes }
    }

    @Test
    fun anUnpaidPrivilegeOrderIsCheckedOnTheHome() {
        // The detail page stays open with its unpaid order while a new main screen is built over
        // the same backend.
        openPrivilegeOrder()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The home fragment is looked up by the tag "tab0" once the main screen has added it.
        awaitMain { controller.get().supportFragmentManager.findFragmentByTag("tab0") != null }
        val home = controller.get().supportFragmentManager.findFragmentByTag("tab0")!!
        // The lambda runs on every wait step, so popups that appear later are dismissed too. It
        // returns the resumed check dialog, or null if there is none.
        val checked = {
            // The home's other popups are closed as they come.
            home.childFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .filter { it !is CheckPayPrivilegeDialog && it.isResumed }.forEach { it.dismiss() }
            home.childFragmentManager.fragments.filterIsInstance<CheckPayPrivilegeDialog>().firstOrNull { it.isResumed }
        }
        awaitMain { checked() != null }
        val check = checked()!!
        assertTrue("¥1.99 的特权订单还未支付成功" in visibleTexts(check.requireView()))
        // Closed, it comes back with the home while the order stays unpaid.
        check.requireView().findViewById<View>(R.id.check_pay_close).performClick()
        controller.pause().resume()
        // The !== check requires a new instance, so the closed dialog cannot count; a pass means
        // resuming showed the check again.
        awaitMain { checked().let { it != null && it !== check } }
    }

    @Test
    fun favouritingShowsTheSuccessDialog() {
        backend.logIn("13800000001")
        val activity = open()
        activity.findViewById<View>(R.id.detail_tv_collect).performClick()
        shown<CollectSuccessDialog>(activity)
        assertEquals("已收藏", text(activity, R.id.detail_tv_collect))
        // The backend itself must record the favourite for key 1 and goods 10001, not just the
        // changed label.
        assertTrue(backend.server.records.isCollected(1L, 10001L))
    }

    @Test
    fun leavingBeforeTakingPartOffersTheFreeDrawThenLeaves() {
        backend.logIn("13800000001")
        val activity = open()
        // Before taking part, back offers the free draw instead of finishing, and closing that
        // offer then finishes the page.
        activity.onBackPressed()
        val offer = shown<GoodExitDrawDialog>(activity)
        assertTrue(!activity.isFinishing)
        offer.requireView().findViewById<View>(R.id.iv_draw_close).performClick()
        assertTrue(activity.isFinishing)
    }
}
