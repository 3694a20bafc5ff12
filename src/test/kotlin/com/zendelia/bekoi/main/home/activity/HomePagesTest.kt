/*
 * Tests pages reached from the home, draw, square and mine tabs against the BackendRule backend.
 * These include a goods grid that loads more, the koi coin records, a notice, the voucher page, a
 * web page after a zero-buy exchange, and the square's picture preview and winner pages.
 * File-level helpers open MainActivity on a chosen tab, find shown views by text, tap the list row
 * around a text, and drag a refresh layout up with synthetic touches. Two more helpers take the
 * intent a page recorded and replay it into a real page. Robolectric records starts without
 * launching them, so each move from one page to the next goes through started or opened.
 */
package com.zendelia.bekoi.main.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.latestToastText
import com.zendelia.bekoi.layOut
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.activity.BaseWebActivity
import com.zendelia.bekoi.main.home.bean.Detail
import com.zendelia.bekoi.main.home.bean.IChoiceness
import com.zendelia.bekoi.main.home.view.KoiCurrencyExplainDialog
import com.zendelia.bekoi.main.integralstore.activity.IntegralGoodsDetailActivity
import com.zendelia.bekoi.main.integralstore.view.ZeroBuyExChangeSuccessDialog
import com.zendelia.bekoi.main.login.LoginActivity
import com.zendelia.bekoi.main.square.activity.ImagePreviewActivity
import com.zendelia.bekoi.net.UrlServer
import com.zendelia.bekoi.visibleTexts
import com.zendelia.rrsjl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main screen once its tabs are in, with [tab] selected. */
private fun startMain(tab: Int = 0): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val tabs = main.findViewById<ViewGroup>(R.id.main_tab_bar)
    awaitMain { tabs.childCount > 0 }
    // The tab index follows the bar's child order; these tests use 1 for draw, 3 for square and 4
    // for mine. The click waits for the tabs, which are added after setup.
    tabs.getChildAt(tab).performClick()
    return main
}

/** The shown views of [activity] with [text], after a layout pass. */
private fun shown(activity: Activity, text: String): List<View> {
    val root = activity.window.decorView
    // Layout runs first so RecyclerViews create their rows; before a pass they have no children to
    // search.
    layOut(root)
    // FIND_VIEWS_WITH_TEXT matches views whose text contains [text], ignoring case, so longer
    // labels match too. isShown then drops any view that is hidden or sits under a hidden
    // ancestor.
    return ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.filter { it.isShown }
}

/** Taps the list row showing [text], once it is shown. */
private fun tapRow(activity: Activity, text: String) {
    awaitMain { shown(activity, text).isNotEmpty() }
    var row = shown(activity, text).first()
    // Climbs from the text view to the RecyclerView's direct child, so the tap lands on the whole
    // row. If no RecyclerView is above it, the cast eventually fails.
    while (row.parent !is RecyclerView) row = row.parent as View
    row.performClick()
}

/** The intent of the page of class [page] that [activity] started. */
private fun started(activity: Activity, page: Class<*>): Intent {
    var intent: Intent? = null
    awaitMain {
        // generateSequence drains recorded starts in order until one has the wanted class or the
        // queue returns null. Starts skipped here are gone for later calls.
        intent = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == page.name }
        intent != null
    }
    return intent!!
}

/** The page of class [page] that [activity] started, opened as the system would. */
private fun <T : Activity> opened(activity: Activity, page: Class<T>): T =
    Robolectric.buildActivity(page, started(activity, page)).setup().get()

/** Drags [refresh] up with a finger (load more), then waits until [done]. */
private fun pullUp(refresh: SmartRefreshLayout, done: () -> Boolean) {
    // The refresh layout is laid out first so it and its list have sizes before the touches
    // arrive.
    layOut(refresh.rootView)
    // Each synthetic event is stamped 10 ms after the one before it, giving a steady drag.
    var time = SystemClock.uptimeMillis()
    fun touch(action: Int, y: Float) {
        MotionEvent.obtain(time, time, action, 500f, y, 0).also { refresh.dispatchTouchEvent(it) }.recycle()
        time += 10
    }
    // Down at y 1800, then twenty moves of 40 px reach 1000 (1800 − 20 × 40), then up at 1000: an
    // 800 px upward drag at x 500.
    touch(MotionEvent.ACTION_DOWN, 1800f)
    for (i in 1..20) touch(MotionEvent.ACTION_MOVE, 1800f - i * 40f)
    touch(MotionEvent.ACTION_UP, 1000f)
    // Each check advances the looper by 100 ms so the load-more request and its animation can
    // finish.
    awaitMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }
}

@RunWith(RobolectricTestRunner::class)
class FaddishMoreActivityTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Names are read from the adapter's data rather than its views, so items scrolled off screen
     * count too.
     */
    private fun names(page: Activity) =
        (page.findViewById<RecyclerView>(R.id.faddishmore_recycler).adapter as BaseQuickAdapter<*, *>).data.map { (it as IChoiceness).name }

    @Test
    fun theHomesNewDrawsOpenAGoodsGridThatLoadsMoreAndOpensAGoods() {
        val main = startMain()
        tapRow(main, "新品抽奖")
        val page = opened(main, FaddishMoreActivity::class.java)
        // The first page holds six goods, and the pulled page brings the total to nine.
        awaitMain { names(page).size == 6 }
        assertEquals("Apple iPhone 15 128G 黑色", names(page).first())
        pullUp(page.findViewById(R.id.faddishmore_refresh)) { names(page).size == 9 }

        tapRow(page, "华为 FreeBuds 5i 无线降噪耳机")
        // The detail's intent carries the goods id under "commodityId"; getLongExtra gives 0 if it
        // is missing.
        assertEquals(10002L, started(page, CommodityDetailsActivity::class.java).getLongExtra("commodityId", 0))
    }

    @Test
    fun aFailedFirstPageShowsTheEmptyStateWhoseTapLoadsAgain() {
        val main = startMain()
        tapRow(main, "新品抽奖")
        // The intent is taken before the page is built so the backend can be stopped first, making
        // the first request fail.
        val intent = started(main, FaddishMoreActivity::class.java)
        backend.server.stop()
        val page = Robolectric.buildActivity(FaddishMoreActivity::class.java, intent).setup().get()
        val empty = page.getString(R.string.status_empty)
        awaitMain { shown(page, empty).isNotEmpty() }

        // After the restart, tapping the empty state's text loads the first page again.
        backend.restart()
        shown(page, empty).first().performClick()
        awaitMain { names(page).size == 6 }
    }
}

@RunWith(RobolectricTestRunner::class)
class KoiCurrencyDetailActivityTest {
    @get:Rule
    val backend = BackendRule()

    private fun records(page: Activity) =
        (page.findViewById<RecyclerView>(R.id.koi_currency_rv).adapter as BaseQuickAdapter<*, *>).data.map { (it as Detail).title }

    @Test
    fun theMineTabsKoiCoinsShowTheBalanceTheRecordsPageByPageAndTheExplanation() {
        backend.logIn("13800000001")
        val main = startMain(4)
        tapRow(main, "锦鲤币明细")
        val page = opened(main, KoiCurrencyDetailActivity::class.java)
        // The first page has ten records and shows the balance 12800. One pull adds two more, the
        // last being the sign-up reward.
        awaitMain { records(page).size == 10 && shown(page, "12800").isNotEmpty() }
        pullUp(page.findViewById(R.id.koi_currency_refresh)) { records(page).size == 12 }
        assertEquals("新人注册奖励", records(page).last())

        page.findViewById<View>(R.id.title_bar_right).performClick()
        awaitMain { page.supportFragmentManager.fragments.any { it is KoiCurrencyExplainDialog && it.isResumed } }
    }

    @Test
    fun loggedOutThePageShowsTheErrorStateAndLoginAndAfterLoginItsTapLoads() {
        // Built with no intent and no logged-in user.
        val page = Robolectric.buildActivity(KoiCurrencyDetailActivity::class.java).setup().get()
        val error = page.getString(R.string.status_error)
        awaitMain { shown(page, error).isNotEmpty() }
        // The login page is recorded on the application's shadow rather than the page's.
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)

        backend.logIn("13800000001")
        // Once logged in, tapping the error state's text loads the first page of records.
        shown(page, error).first().performClick()
        awaitMain { records(page).size == 10 }
    }
}

@RunWith(RobolectricTestRunner::class)
class NoticeInfoActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theDrawTabsNoticeShowsItsHtmlAsText() {
        val main = startMain(1)
        tapRow(main, "开奖公告")
        val page = opened(main, NoticeInfoActivity::class.java)
        val content = page.findViewById<TextView>(R.id.notice_info_content)
        // The first line's text, with no <p> left, shows the notice's HTML was turned into styled
        // text.
        awaitMain { content.text.startsWith("第20240601期开奖公告") }
        assertFalse("<p>" in content.text)
    }

    @Test
    fun anUnknownNoticeToastsTheServersMessageAndShowsTheErrorState() {
        // The backend has no notice with id 99, so it answers with its own message, which the page
        // toasts as it is.
        val intent = Intent().putExtra(NoticeInfoActivity.NOTICE_ID, 99L)
        val page = Robolectric.buildActivity(NoticeInfoActivity::class.java, intent).setup().get()
        awaitMain { latestToastText() == "公告不存在" }
        assertTrue(shown(page, page.getString(R.string.status_error)).isNotEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
class RechargeVoucherActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theMineTabsVoucherOpensTheVoucherPage() {
        backend.logIn("13800000001")
        val main = startMain(4)
        tapRow(main, "充值券")
        val page = opened(main, RechargeVoucherActivity::class.java)
        // The page is laid out once with no wait, so its title must be shown right after setup.
        layOut(page.window.decorView)
        assertTrue("充值券" in visibleTexts(page.window.decorView))
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseWebActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun anExchangedZeroBuyGoodsOpensTheZeroBuyPage() {
        backend.logIn("13800000001")
        val intent = Intent().putExtra(IntegralGoodsDetailActivity.GOODS_ID, 5001L)
        val detail = Robolectric.buildActivity(IntegralGoodsDetailActivity::class.java, intent).setup().get()
        awaitMain { shown(detail, "网易云音乐黑胶VIP月卡").isNotEmpty() }
        detail.findViewById<View>(R.id.mRlSubmit).performClick()
        awaitMain { detail.supportFragmentManager.fragments.any { it is ZeroBuyExChangeSuccessDialog && it.isResumed } }
        detail.supportFragmentManager.fragments.filterIsInstance<ZeroBuyExChangeSuccessDialog>().first()
            .requireView().findViewById<View>(R.id.tv_zero_buy_exchange_go).performClick()
        val web = opened(detail, BaseWebActivity::class.java)
        // Robolectric's WebView shadow keeps the last URL loaded, which must be
        // UrlServer.ZERO_BUY.
        assertEquals(UrlServer.ZERO_BUY, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}

@RunWith(RobolectricTestRunner::class)
class SquarePagesTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aHotPostsPictureOpensThePreviewAtThatPicture() {
        val main = startMain(3)
        awaitMain { shown(main, "一块钱抽中了耳机，音质很棒，感谢平台！").isNotEmpty() }
        // The post text's parent holds the post's image list. Tapping its second picture must open
        // the preview at 2 of 2.
        val post = shown(main, "一块钱抽中了耳机，音质很棒，感谢平台！").first().parent as View
        post.findViewById<RecyclerView>(R.id.squarehot_images).getChildAt(1).performClick()
        val preview = opened(main, ImagePreviewActivity::class.java)
        assertEquals("2/2", preview.findViewById<TextView>(R.id.imagepreview_index).text.toString())
    }

    @Test
    fun aWinnersAvatarOpensTheSquareOfTheirWins() {
        val main = startMain(3)
        main.findViewById<View>(R.id.square_tab_new).performClick()
        awaitMain { shown(main, "中奖者 开心果").isNotEmpty() }
        (shown(main, "中奖者 开心果").first().parent as View).findViewById<View>(R.id.squarenew_avatar).performClick()
        val square = opened(main, SquareActivity::class.java)
        awaitMain { shown(square, "小米手环8").isNotEmpty() }
        // The winner's square must list only that winner's wins, so a prize not among them must be
        // absent.
        assertTrue(shown(square, "戴森吹风机").isEmpty())
    }
}
