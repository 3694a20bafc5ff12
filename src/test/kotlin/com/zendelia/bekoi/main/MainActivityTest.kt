package com.zendelia.bekoi.main

import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.latestToastText
import com.zendelia.bekoi.layOut
import com.zendelia.bekoi.main.home.view.appbackdialog.ABNoDrawActDialog
import com.zendelia.bekoi.main.home.view.appbackdialog.ABNoLoginActDialog
import com.zendelia.bekoi.main.activity.BaseWebActivity
import com.zendelia.bekoi.main.login.LoginActivity
import com.zendelia.bekoi.main.pelnovel.dialog.PelnoVelBackDialog
import com.zendelia.bekoi.main.savemoney.view.impowerdialog.ImpowerDialog
import com.zendelia.bekoi.main.view.OpenDrawNoticeDialog
import com.zendelia.bekoi.main.view.OpenNoticeDialog
import com.zendelia.bekoi.main.view.newflowdialog.LuckGoodsDialog
import com.zendelia.bekoi.main.berserk.BerserkGoodsAdapter
import com.zendelia.bekoi.main.mine.pullUp
import com.zendelia.bekoi.tap
import org.robolectric.RuntimeEnvironment
import com.zendelia.bekoi.main.view.newactivitiesview.PromoteLimitDialog
import com.zendelia.bekoi.main.view.newactivitiesview.PromoteLimitOpenDialog
import com.zendelia.bekoi.main.view.newactivitiesview.RedBagOpenDialog
import com.zendelia.bekoi.main.view.newactivitiesview.TurnOverDialog
import com.zendelia.bekoi.main.view.opendrawdialog.OpenDrawRedPackageOneDialog
import com.zendelia.bekoi.main.view.opendrawdialog.OpenDrawRedPackageTwoDialog
import com.zendelia.bekoi.utils.DateUtil
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.visibleTexts
import com.zendelia.rrsjl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val backend = BackendRule()

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { tabBar(activity).childCount > 0 }
        return activity
    }

    private fun tabBar(activity: MainActivity) = activity.findViewById<ViewGroup>(R.id.main_tab_bar)

    private fun screenText(activity: MainActivity): String {
        layOut(activity.window.decorView)
        return visibleTexts(activity.window.decorView).joinToString("\n")
    }

    private inline fun <reified T : DialogFragment> shown(activity: MainActivity): T {
        awaitMain { activity.supportFragmentManager.fragments.any { it is T && it.isResumed } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    private fun later(ms: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun eachStandInTabShowsItsPage() {
        backend.logIn("13800000001")
        val activity = start()
        assertEquals(listOf("首页", "开奖", "省钱", "广场", "我的", "活动", "疯抢"), visibleTexts(tabBar(activity)))
        val expected = listOf("Apple iPhone 15 128G 黑色", "第20240601期", "今日爆款", "一块钱抽中了耳机，音质很棒，感谢平台！", "锦鲤小张")
        expected.forEachIndexed { tab, text ->
            tabBar(activity).getChildAt(tab).performClick()
            awaitMain { text in screenText(activity) }
            assertTrue(tabBar(activity).getChildAt(tab).isSelected)
        }
        tabBar(activity).getChildAt(5).performClick()
        val web = activity.findViewById<WebView>(R.id.web_view)
        awaitMain { shadowOf(web).lastLoadedUrl == "http://127.0.0.1:18080/h5/activity.html" }
    }

    @Test
    fun aFailedTabListShowsTheErrorStateAndRetries() {
        backend.server.stop()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val error = activity.getString(R.string.status_error)
        awaitMain { error in screenText(activity) }
        assertEquals(0, tabBar(activity).childCount)

        backend.restart()
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, error, View.FIND_VIEWS_WITH_TEXT)
        found.first().performClick()
        awaitMain { tabBar(activity).childCount == 7 }
    }

    @Test
    fun backAsksALoggedOutUserToLogInAndCancelOpensTheSlotsOperation() {
        val activity = start()
        activity.onBackPressed()
        val cancel = shown<ABNoLoginActDialog>(activity).requireView().findViewById<View>(R.id.llNoLoginCancel)
        assertTrue(cancel.isShown)
        cancel.performClick()
        // Slot 0's operation is the login page.
        awaitMain { shadowOf(activity).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        awaitMain { backend.server.adReports.any { it.first == "pointFunctionPopup" } }
    }

    @Test
    fun backWithoutADrawTodayOffersTheDrawAndCancelLeaves() {
        backend.logIn("13800000001")
        val activity = start()
        activity.onBackPressed()
        val dialog = shown<ABNoDrawActDialog>(activity)
        later(3000)
        dialog.requireView().findViewById<View>(R.id.ll_dab_cancle).performClick()
        // Slot 1 has no operation: the app closes.
        awaitMain { activity.isFinishing }
    }

    @Test
    fun backAfterTheDaysCodesOffersTheLuckyBagsOfAUserHoldingClosedOnes() {
        backend.logIn("13800000001")
        backend.server.main.codesToday[1L] = 2
        val activity = start()
        activity.onBackPressed()
        shown<PelnoVelBackDialog>(activity).requireView().findViewById<View>(R.id.iv_open_box).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(BaseWebActivity::class.java.name, page.component?.className)
        assertEquals(activity.getString(R.string.blind_box_url), page.getStringExtra("url"))
    }

    @Test
    fun theHomeCategoryLoadsItsGoodsOnceOnFirstShow() {
        val activity = start()
        val goods = { activity.findViewById<RecyclerView>(R.id.home_choiceness_rv)?.adapter?.itemCount ?: 0 }
        awaitMain { goods() > 0 }
        later(1000)
        assertEquals(9, goods())
    }

    /** Opens the red bag offered, showing [amount], and takes the chain to the limit's video. */
    private fun runNewUserChain(activity: MainActivity, amount: String) {
        val redBag = shown<RedBagOpenDialog>(activity).requireView()
        assertEquals(amount, redBag.findViewById<TextView>(R.id.tv_redbag_amount).text.toString())
        redBag.findViewById<View>(R.id.tv_redbag_open).performClick()
        val turnOver = shown<TurnOverDialog>(activity)
        val cards = turnOver.requireView().findViewById<ViewGroup>(R.id.recycler)
        layOut(cards.rootView)
        cards.getChildAt(0).performClick()
        later(3000)
        shown<PromoteLimitDialog>(activity).requireView().findViewById<View>(R.id.iv_video).performClick()
    }

    @Test
    fun theActivitysRedBagRunsTheNewUserChainToARaisedLimit() {
        backend.logIn("13800000001")
        backend.server.main.codesToday[1L] = 3
        val activity = start()
        runNewUserChain(activity, "¥0.3")
        // The loading dialog, then the stand-in's video, then the raised limit.
        awaitMain {
            later(1000)
            activity.supportFragmentManager.fragments.any { it is PromoteLimitOpenDialog }
        }
        val opened = shown<PromoteLimitOpenDialog>(activity)
        assertEquals(listOf("提现额度已提升", "¥20", "知道了"), visibleTexts(opened.requireView()))
    }

    @Test
    fun aCardTurnedJustBeforeLeavingTheAppLeadsToTheLimitOnReturn() {
        backend.logIn("13800000001")
        backend.server.main.codesToday[1L] = 3
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        shown<RedBagOpenDialog>(activity).requireView().findViewById<View>(R.id.tv_redbag_open).performClick()
        val cards = shown<TurnOverDialog>(activity).requireView().findViewById<ViewGroup>(R.id.recycler)
        layOut(cards.rootView)
        cards.getChildAt(0).performClick()
        controller.pause().stop()
        later(3000)
        controller.restart().resume()
        shown<PromoteLimitDialog>(activity)
        assertTrue(activity.supportFragmentManager.fragments.none { it is TurnOverDialog })
    }

    @Test
    fun aRefusedRaiseShowsTheServersMessageNotARaisedLimit() {
        backend.logIn("13800000001")
        backend.server.main.codesToday[1L] = 3
        var raised: Double? = null
        start().getHandler()!!.openPromoteLimit(7001, "newact_jl", "8091723608391301") { raised = it }
        awaitMain { raised != null }
        // The first bag is taken: the next one is offered, and its raise is refused.
        val activity = start()
        runNewUserChain(activity, "¥0.5")
        awaitMain {
            later(1000)
            latestToastText() == "额度已提升"
        }
        assertTrue(activity.supportFragmentManager.fragments.none { it is PromoteLimitOpenDialog })
    }

    /** Logs [phone] in on the login page, as the user does. */
    private fun logInOnTheLoginPage(phone: String) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_phone).setText(phone)
        login.findViewById<View>(R.id.tv_send_code).performClick()
        awaitMain { backend.server.lastSmsCode(phone) != null }
        login.findViewById<EditText>(R.id.et_code).setText(backend.server.lastSmsCode(phone))
        login.findViewById<View>(R.id.tv_login).performClick()
        awaitMain { login.isFinishing }
    }

    @Test
    fun aLoginShowsTheUserOnTheMineTabAtOnce() {
        val activity = start()
        tabBar(activity).getChildAt(4).performClick()
        logInOnTheLoginPage("13800000001")
        awaitMain { "锦鲤小张" in screenText(activity) }
    }

    @Test
    fun aSaveMoneyPageWithoutAPendantOpensTheNewUserRedBag() {
        backend.server.main.codesToday[1L] = 3
        backend.server.saveMoney.operatingPositions.getValue("saveMoney").remove("pendant")
        val activity = start()
        tabBar(activity).getChildAt(4).performClick()
        tabBar(activity).getChildAt(2).performClick()
        // Logged out there is no red bag to take; the login refreshes the page's positions, and
        // Mine, opened before, reloads itself: one bag.
        logInOnTheLoginPage("13800000001")
        shown<RedBagOpenDialog>(activity)
        Thread.sleep(500)
        later(1000)
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is RedBagOpenDialog })
    }

    @Test
    fun backToTheFrontShowsThePullUpInterstitialUnlessTheUserLeftThroughAnAd() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitMain { tabBar(controller.get()).childCount > 0 }
        val pullUp = { behavior: String ->
            backend.server.adReports.count { it.first == "advertising" && it.second["account"] == behavior && it.second["slotNumber"] == "946217350" }
        }
        // Coming to the front at start shows it once; its reports come by two paths.
        awaitMain { later(1000); pullUp("request") == 1 && pullUp("show") == 1 }
        MainActivity.setAdClicked(true)
        controller.pause().stop().restart().resume()
        later(1000)
        Thread.sleep(300)
        assertEquals(1, pullUp("request"))
        controller.pause().stop().restart().resume()
        awaitMain { pullUp("show") == 2 }
    }

    @Test
    fun theDrawPageShownAgainShowsItsSurpriseRedBag() {
        backend.logIn("13800000001")
        PreferenceStorage.showJoinRecord = setOf(DateUtil.stampToDate(System.currentTimeMillis() - 86_400_000, "yyyyMMdd") + "_1")
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("tab", 1)).setup().get()
        awaitMain { tabBar(activity).childCount > 0 }
        tabBar(activity).getChildAt(2).performClick()
        tabBar(activity).getChildAt(1).performClick()
        val bag = shown<OpenDrawRedPackageOneDialog>(activity).requireView()
        // Claiming opens the first blind box, after its video: the packet shows what it pays.
        assertEquals("¥1.88", bag.findViewById<TextView>(R.id.tv_red).text.toString())
        bag.findViewById<View>(R.id.tv_anwser).performClick()
        awaitMain { later(1000); latestToastText() == "恭喜获得1.88元" }
        // After it, the packet of the next box.
        val next = shown<OpenDrawRedPackageTwoDialog>(activity).requireView()
        assertEquals("¥0.66", next.findViewById<TextView>(R.id.tv_red_content).text.toString())
        later(1200)
        next.findViewById<View>(R.id.tv_anwser).performClick()
        awaitMain { later(1000); latestToastText() == "恭喜获得0.66元" }
    }

    @Test
    fun withNotificationsOffTheDrawTabOffersToTurnThemOn() {
        backend.logIn("13800000001")
        PreferenceStorage.showJoinRecord = setOf(DateUtil.stampToDate(System.currentTimeMillis() - 86_400_000, "yyyyMMdd") + "_1")
        shadowOf(activityNotifications()).setNotificationsEnabled(false)
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("tab", 1)).setup()
        val activity = controller.get()
        shown<OpenNoticeDialog>(activity).requireView().findViewById<View>(R.id.tv_submit).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // The settings page covers the app before the notice closes; the user then comes back.
        controller.pause().stop()
        later(600)
        controller.restart().resume()
        // The user has draws in the issue: the draw-result notice follows.
        shown<OpenDrawNoticeDialog>(activity).requireView().findViewById<View>(R.id.submitButton).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    private fun activityNotifications() =
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)

    /** The main screen, whose home's first popup is the recommended goods: yesterday's draw result was seen. */
    private fun startOnLuckGoods(): ActivityController<MainActivity> {
        PreferenceStorage.showJoinRecord = setOf(DateUtil.stampToDate(System.currentTimeMillis() - 86_400_000, "yyyyMMdd") + "_0")
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** The home's recommended goods, once it shows. */
    private fun luckGoods(activity: MainActivity): LuckGoodsDialog {
        awaitMain { activity.supportFragmentManager.findFragmentByTag("tab0") != null }
        val home = activity.supportFragmentManager.findFragmentByTag("tab0")!!
        awaitMain { home.childFragmentManager.fragments.any { it is LuckGoodsDialog && it.isResumed } }
        return home.childFragmentManager.fragments.filterIsInstance<LuckGoodsDialog>().first()
    }

    @Test
    fun theNextRecommendedGoodsArrivingAfterTheCloseIsLetGo() {
        val dialog = luckGoods(startOnLuckGoods().get())
        val reply = CountDownLatch(1)
        backend.server.route("/home/recommendGood") { call ->
            reply.await(10, TimeUnit.SECONDS)
            call.ok(mapOf("index" to 1, "goodsId" to "10002", "goodsTitle" to "华为 FreeBuds 5i 无线降噪耳机"))
        }
        later(3000)
        dialog.requireView().findViewById<View>(R.id.dialog_luckgoods_change).performClick()
        dialog.requireView().findViewById<View>(R.id.dialog_luckgoods_close).performClick()
        later(600)
        awaitMain { !dialog.isAdded }
        // On a phone an exception the main thread does not catch ends the app.
        val crashes = ArrayList<Throwable>()
        val main = Thread.currentThread()
        val crash = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            reply.countDown()
            awaitMain { crashes.isNotEmpty() || ShadowLog.getLogsForTag("getRecommendGoodInfo").any { "10002" in it.msg } }
        } finally {
            main.uncaughtExceptionHandler = crash
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun theRecommendedGoodsClosedJustBeforeLeavingTheAppIsGoneOnReturn() {
        val controller = startOnLuckGoods()
        val dialog = luckGoods(controller.get())
        later(3000)
        dialog.requireView().findViewById<View>(R.id.dialog_luckgoods_close).performClick()
        controller.pause().stop()
        later(600)
        controller.restart().resume()
        awaitMain { !dialog.isAdded }
    }

    @Test
    fun theRecommendedGoodsAndTheBerserkPageOutliveTurningTheScreen() {
        val controller = startOnLuckGoods()
        luckGoods(controller.get())
        tabBar(controller.get()).getChildAt(6).performClick()
        controller.recreate()
        val pages = controller.get().supportFragmentManager
        awaitMain { pages.fragments.any { page -> page.childFragmentManager.fragments.any { it is LuckGoodsDialog && it.isResumed } } }
    }

    @Test
    fun aBerserkPageThatFailedIsAskedForAgainByTheNextLoadMore() {
        var failed = false
        backend.server.route("/goods/getGoodsList") { call ->
            val page = call.query.getValue("page").toInt()
            if (page == 2 && !failed) {
                failed = true
                return@route call.fail(500, "服务器繁忙")
            }
            val goods = if (page > 2) emptyList() else (1..10).map { mapOf("goodsId" to "$page$it", "goodsName" to "第${page}页商品$it", "platform" to 2) }
            call.ok(mapOf("specialGoods" to goods))
        }
        val activity = start()
        tabBar(activity).getChildAt(6).performClick()
        val page = activity.supportFragmentManager.findFragmentByTag("tab6")!!.requireView()
        val names = { (page.findViewById<RecyclerView>(R.id.recyclerView).adapter as BerserkGoodsAdapter).data.map { it.smGoodsName.toString() } }
        awaitMain { "第1页商品10" in names() }
        pullUp(page.findViewById(R.id.refreshLayout))
        assertTrue(failed)
        pullUp(page.findViewById(R.id.refreshLayout))
        awaitMain { "第2页商品1" in names() }
    }

    @Test
    fun theBerserkTabListsItsGoodsAndOpensOne() {
        val activity = start()
        tabBar(activity).getChildAt(6).performClick()
        tap(activity, "飞利浦电动剃须刀 S1103")
        shown<ImpowerDialog>(activity).requireView().findViewById<View>(R.id.impowerSubmit).performClick()
        assertEquals("https://item.taobao.com/item.htm?id=110104", shadowOf(activity).nextStartedActivity.dataString)
    }
}
