/*
 * Drives the points store screens end to end under Robolectric, against the backend that
 * BackendRule provides, with a seeded phone number logged in first. The helpers follow the path a
 * user takes. openStore goes from the main screen's Mine tab to the store, tapRow opens a goods
 * row, follow builds whichever activity was started last, and exchange presses submit and returns
 * the result dialog. The tests then check balances, exchange records, how exchange counts are
 * written, the store after logout, a refused exchange, and a refresh that races a load-more.
 * Nearly every step waits with awaitMain, because replies come back asynchronously and the views
 * change only after the main looper runs what the replies post.
 */
package com.zendelia.bekoi.main.integralstore

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.texts
import com.zendelia.bekoi.layOut
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.integralstore.activity.IntegralDetailActivity
import com.zendelia.bekoi.main.integralstore.activity.IntegralGoodsDetailActivity
import com.zendelia.bekoi.main.integralstore.activity.IntegralRecordActivity
import com.zendelia.bekoi.main.integralstore.activity.IntegralStoreActivity
import com.zendelia.bekoi.main.integralstore.view.ExchangeSuccessDialog
import com.zendelia.bekoi.main.integralstore.view.IntegralHintDialog
import com.zendelia.bekoi.main.mine.activity.LogoutActivity
import com.zendelia.bekoi.view.dialog.DeleteAccountDialog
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class IntegralStoreTest {
    @get:Rule
    val backend = BackendRule()

    /** Starts the activity [from] asked for last, which must be a [T]. */
    private inline fun <reified T : Activity> follow(from: Activity): T {
        // nextStartedActivity removes the recorded intent, so a second call for the same start
        // finds nothing. The class check fails the test before the wrong screen is built.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component?.className)
        // setup() takes the activity through create, start, resume and visible, so the activity
        // returned has its views and has sent its first requests.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** Taps the list row showing [text]. */
    private fun tapRow(activity: Activity, text: String) {
        // The list is filled from a network reply, so this waits until the row's text appears
        // anywhere in the activity before searching for it.
        awaitMain { text in texts(activity) }
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText matches any view whose text contains the string, so this filter keeps
        // only the view whose whole text equals it. first throws if no view matches.
        var row: View = found.first { (it as TextView).text.toString() == text }
        // Climbs from the text view to the RecyclerView's direct child, which is the item view
        // that gets the click.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    /** From the Mine tab to the store, as the user goes; the store row works once the profile is in. */
    private fun openStore(): ActivityController<IntegralStoreActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<ViewGroup>(R.id.main_tab_bar)
        // The tab bar is complete once it has seven children. The child at index 4 is clicked as
        // the Mine tab.
        awaitMain { tabs.childCount == 7 }
        tabs.getChildAt(4).performClick()
        // The click is repeated inside the wait because the store row only starts the store after
        // the profile has loaded. peek leaves the intent in place, so it can be taken below.
        awaitMain {
            main.findViewById<View>(R.id.rl_integral_store)?.performClick()
            shadowOf(main).peekNextStartedActivity() != null
        }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(IntegralStoreActivity::class.java.name, intent.component?.className)
        // Returns the controller rather than the activity, so a test can drive lifecycle steps
        // such as pause and resume.
        return Robolectric.buildActivity(IntegralStoreActivity::class.java, intent).setup()
    }

    /**
     * Waiting for the goods name makes sure the detail has loaded before submit is pressed. The
     * dialog counts only once it is resumed, which means it is showing with its view.
     */
    private fun exchange(detail: IntegralGoodsDetailActivity, name: String): ExchangeSuccessDialog {
        awaitMain { name in texts(detail) }
        detail.findViewById<View>(R.id.mRlSubmit).performClick()
        awaitMain { detail.supportFragmentManager.fragments.any { it is ExchangeSuccessDialog && it.isResumed } }
        return detail.supportFragmentManager.fragments.filterIsInstance<ExchangeSuccessDialog>().first()
    }

    @Test
    fun exchangingWithEnoughPointsTakesThemAndRecordsTheExchange() {
        // This user's seeded balance is 260, as the logout test shows, so an exchange of 40 points
        // leaves 260 − 40 = 220.
        backend.logIn("13800000001")
        val store = openStore()
        tapRow(store.get(), "三只松鼠每日坚果 30袋")
        // The type argument of follow is inferred from exchange's parameter, so the screen started
        // must be an IntegralGoodsDetailActivity.
        val dialog = exchange(follow(store.get()), "三只松鼠每日坚果 30袋")
        assertEquals("兑换成功", visibleTexts(dialog.requireView()).first())

        // Back in the store the balance has dropped by the goods' 40 points.
        store.pause().resume()
        // The store refreshes its header after the pause and resume, and the count is then
        // expected to read 220.
        val count = store.get().findViewById<TextView>(R.id.integral_head_count)
        awaitMain { count.text.toString() == "220" }
        store.get().findViewById<View>(R.id.integral_head_record).performClick()
        val records = follow<IntegralRecordActivity>(store.get())
        // The record screen holds one fragment per type. The fragment whose arguments carry type 1
        // lists the usable-points entries.
        val usable = records.supportFragmentManager.fragments.first { it.arguments?.getInt("type") == 1 }
        // layOut is repeated inside the wait so the RecyclerView lays out new rows after each data
        // change. visibleTexts only sees rows that have been laid out.
        awaitMain { layOut(records.window.decorView); "三只松鼠每日坚果 30袋" in visibleTexts(usable.requireView()) }
        assertTrue("-40" in visibleTexts(usable.requireView()))

        // The seed already holds an older exchange of the same goods.
        val detail = Robolectric.buildActivity(IntegralDetailActivity::class.java).setup().get()
        // Two matching entries are expected: the seeded older exchange plus the one made in this
        // test.
        awaitMain { texts(detail).count { it == "兑换 三只松鼠每日坚果 30袋" } == 2 }
        assertEquals("220", detail.findViewById<TextView>(R.id.balanceText).text.toString())
    }

    @Test
    fun exchangeCountsShowAsWholeNumbersOrHundredMillions() {
        // Two zero-buy goods, exchanged 980 and 150 million times.
        backend.server.route("/home/commodityList") { call ->
            call.ok(listOf(980, 150_000_000).map { mapOf("itemId" to it, "goodsTitle" to "goods $it", "goodsType" to 1, "exchangeCount" to it) })
        }
        // The route installed above replaces the goods list with two zero-buy items whose
        // exchangeCount values are 980 and 150,000,000.
        backend.logIn("13800000001")
        val store = openStore().get()
        awaitMain { "goods 980" in texts(store) }
        assertTrue("累计980人兑换" in texts(store))
        // 980 is written as it is, while 150,000,000 is written as 1.5亿, because 150,000,000 ÷
        // 100,000,000 = 1.5.
        assertTrue("累计1.5亿人兑换" in texts(store))
    }

    @Test
    fun afterLoggingOutTheStoreNoLongerShowsTheUsersPoints() {
        backend.logIn("13800000001")
        val count = openStore().get().findViewById<TextView>(R.id.integral_head_count)
        // 260 is this user's seeded balance and shows that the profile loaded before logout.
        awaitMain { count.text.toString() == "260" }
        val settings = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        // Logging out goes through the delete-account dialog and its confirm button.
        settings.findViewById<View>(R.id.tv_logout).performClick()
        awaitMain { settings.supportFragmentManager.fragments.any { it is DeleteAccountDialog && it.isResumed } }
        settings.supportFragmentManager.fragments.filterIsInstance<DeleteAccountDialog>().first()
            .requireView().findViewById<View>(R.id.tv_delete_confirm).performClick()
        // A store built after logout is checked once its goods list is in: the header count must
        // read 0.
        val store = Robolectric.buildActivity(IntegralStoreActivity::class.java).setup().get()
        awaitMain { "三只松鼠每日坚果 30袋" in texts(store) }
        assertEquals("0", store.findViewById<TextView>(R.id.integral_head_count).text.toString())
    }

    @Test
    fun aNewUsersExchangeIsRefusedWithTheStandInsMessage() {
        // This number belongs to a seeded user with no points, so the store first opens a hint
        // dialog. It is cancelled before any row is tapped.
        backend.logIn("13900000009")
        val store = openStore().get()
        // A new user with no points is told how to get some first.
        awaitMain { store.supportFragmentManager.fragments.any { it is IntegralHintDialog && it.isResumed } }
        store.supportFragmentManager.fragments.filterIsInstance<IntegralHintDialog>().first()
            .requireView().findViewById<View>(R.id.tv_integral_hint_cancel).performClick()
        tapRow(store, "网易云音乐黑胶VIP月卡")
        val dialog = exchange(follow(store), "网易云音乐黑胶VIP月卡")
        // The stand-in's 6001 "积分不足" is the dialog's title.
        assertEquals(listOf("积分不足", "您的积分不足，参与抽奖可获得更多积分", "去赚积分"), visibleTexts(dialog.requireView()))
        // Nothing was exchanged.
        store.findViewById<View>(R.id.integral_head_record).performClick()
        val records = follow<IntegralRecordActivity>(store)
        val usable = records.supportFragmentManager.fragments.first { it.arguments?.getInt("type") == 1 }
        // An empty usable list shows only the status_empty text, so no record was written for the
        // refused exchange.
        awaitMain { layOut(records.window.decorView); visibleTexts(usable.requireView()) == listOf(records.getString(R.string.status_empty)) }
    }

    @Test
    fun aPullToRefreshWhileMoreIsLoadingShowsPageOneAlone() {
        backend.logIn("13800000001")
        // A CopyOnWriteArrayList is used because the route handler adds pages on the server's
        // thread while the test thread polls the list.
        val answered = CopyOnWriteArrayList<String>()
        backend.server.route("/integral/exChangePage") { call ->
            val page = call.query.getValue("pageNumber")
            // Each reply names its own page, so the rows shown reveal which page's data the list
            // holds.
            call.ok(mapOf("rows" to listOf(mapOf("goodsName" to "第${page}页", "exchangeTime" to "2026-12-01 10:00:00", "integralNum" to 10))))
            // The page is recorded after call.ok, so by the time it appears here its answer has
            // been sent.
            answered.add(page)
        }
        val records = Robolectric.buildActivity(IntegralRecordActivity::class.java).setup().get()
        val usable = records.supportFragmentManager.fragments.first { it.arguments?.getInt("type") == 1 }
        awaitMain { layOut(records.window.decorView); "第1页" in visibleTexts(usable.requireView()) }
        val refresh = usable.requireView().findViewById<SmartRefreshLayout>(R.id.srl_integral_record)
        // The listeners are private fields of SmartRefreshLayout. They are read by reflection so
        // load-more and refresh can be triggered without a gesture.
        fun listener(name: String) = SmartRefreshLayout::class.java.getDeclaredField(name).apply { isAccessible = true }.get(refresh)
        // Page 2's answer waits on the main thread while the user pulls to refresh, so it is read first.
        (listener("mLoadMoreListener") as OnLoadMoreListener).onLoadMore(refresh)
        // The test thread sleeps without idling the main looper, so page 2's result stays queued
        // on the main thread. The extra 300 ms gives the client time to receive the reply.
        while ("2" !in answered) Thread.sleep(10)
        Thread.sleep(300)
        (listener("mRefreshListener") as OnRefreshListener).onRefresh(refresh)
        // Three answers are expected: the first page-1 load, page 2, and the refresh's page 1.
        while (answered.size < 3) Thread.sleep(10)
        Thread.sleep(300)
        // The main looper runs only here, so both queued results are handled together. The list
        // must end up with page 1 alone.
        awaitMain { layOut(records.window.decorView); "第1页" in visibleTexts(usable.requireView()) }
        assertFalse("第2页" in visibleTexts(usable.requireView()))
    }
}
