/*
 * Shares helpers with WithdrawTest in this package and tests the Mine tab's pages: the winning,
 * join and favourite records, account deletion and its cancellation, feedback checks, and phone
 * coupons. openMineTab reaches the tab with its entries loaded and clears pending starts. follow
 * then builds the page a tap starts. pullUp and settle trigger list loading and run the replies on
 * the main looper, because replies post their results to the main thread.
 */
package com.zendelia.bekoi.main.mine

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.tap
import com.zendelia.bekoi.texts
import com.zendelia.bekoi.latestToastText
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.activity.BaseWebActivity
import com.zendelia.bekoi.main.draw.activity.HistoryDrawActivity
import com.zendelia.bekoi.main.home.activity.CommodityDetailsActivity
import com.zendelia.bekoi.main.mine.activity.CollectActivity
import com.zendelia.bekoi.main.mine.activity.FeedBackActivity
import com.zendelia.bekoi.main.mine.activity.JoinRecordActivity
import com.zendelia.bekoi.main.mine.activity.LogoutActivity
import com.zendelia.bekoi.main.mine.activity.PhoneCouponsActivity
import com.zendelia.bekoi.main.mine.activity.WinningRecordActivity
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.view.dialog.DeleteAccountDialog
import com.zendelia.rrsjl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the page [from] asked for last, which must be a [T]. */
internal inline fun <reified T : Activity> follow(from: Activity): T {
    // Unlike a follow that reads the intent at once, this waits for a start first, since some
    // pages are started only after a reply.
    awaitMain { shadowOf(from).peekNextStartedActivity() != null }
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(T::class.java.name, intent.component?.className)
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** Pulls [refresh] up as a user would (its load-more listener), then lets the request finish. */
internal fun pullUp(refresh: SmartRefreshLayout) {
    // mLoadMoreListener is a private field of SmartRefreshLayout and is read by reflection.
    val listener = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }
    (listener.get(refresh) as OnLoadMoreListener).onLoadMore(refresh)
    // Load-more sends a request, so settle runs until its reply has been handled.
    settle()
}

/** Gives requests a second to finish, running what they post to the main thread. */
internal fun settle() = repeat(50) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(20)
}

/** The main screen on its Mine tab, once the header and its operator entries are in. */
internal fun openMineTab(): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val tabs = main.findViewById<ViewGroup>(R.id.main_tab_bar)
    awaitMain { tabs.childCount == 7 }
    tabs.getChildAt(4).performClick()
    // The account-deletion entry appears once the header and operator entries are in.
    awaitMain { "注销账号" in texts(main) }
    // Takes every intent started while the tab loaded, so follow later sees only the start its tap
    // causes.
    while (shadowOf(main).nextStartedActivity != null) continue
    return main
}

@RunWith(RobolectricTestRunner::class)
class MinePagesTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theRecordListsShowTheStandInsItemsAndOpenThem() {
        backend.logIn("13800000001")
        val main = openMineTab()

        tap(main, "中奖记录")
        val wins = follow<WinningRecordActivity>(main)
        tap(wins, "华为 FreeBuds 无线耳机")
        // A winning row starts a page with the issue number as the issueNumber extra.
        assertEquals("20240601", shadowOf(wins).nextStartedActivity.getStringExtra("issueNumber"))

        tap(main, "参与记录")
        val joins = follow<JoinRecordActivity>(main)
        tap(joins, "20240531期")
        val draw = shadowOf(joins).nextStartedActivity
        assertEquals(HistoryDrawActivity::class.java.name, draw.component?.className)
        // The join row "20240531期" passes its issue number without the 期 suffix.
        assertEquals("20240531", draw.getStringExtra("issueNumber"))

        tap(main, "我的收藏")
        val favourites = follow<CollectActivity>(main)
        tap(favourites, "戴森吹风机 HD08")
        val goods = shadowOf(favourites).nextStartedActivity
        assertEquals(CommodityDetailsActivity::class.java.name, goods.component?.className)
        // The favourite row passes its commodity id as a Long extra. The seeded goods has id
        // 10006.
        assertEquals(10006L, goods.getLongExtra("commodityId", 0L))
    }

    @Test
    fun deletingTheAccountClearsTheUserAndReturnsToTheMainScreen() {
        backend.logIn("13800000001")
        val main = openMineTab()
        tap(main, "注销账号")
        val logout = follow<LogoutActivity>(main)
        logout.findViewById<View>(R.id.tv_logout).performClick()
        awaitMain { logout.supportFragmentManager.fragments.any { it is DeleteAccountDialog && it.isResumed } }
        val dialog = logout.supportFragmentManager.fragments.filterIsInstance<DeleteAccountDialog>().first()

        // The logged-in user's name is on the Mine tab before the deletion.
        assertTrue("锦鲤小张" in texts(main))
        dialog.requireView().findViewById<View>(R.id.tv_delete_confirm).performClick()
        // Confirming the deletion makes the logout page start MainActivity.
        follow<MainActivity>(logout)
        assertFalse(PreferenceStorage.isLogin)
        assertEquals(0L, PreferenceStorage.userId)
        // The pages are built again: a fresh Mine tab, without the user.
        val tabs = main.findViewById<ViewGroup>(R.id.main_tab_bar)
        // The tab bar is waited on again because the pages are rebuilt after deletion.
        awaitMain { tabs.childCount == 7 }
        tabs.getChildAt(4).performClick()
        assertFalse("锦鲤小张" in texts(main))
    }

    @Test
    fun cancellingTheDeletionKeepsTheUser() {
        backend.logIn("13800000001")
        val logout = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        logout.findViewById<View>(R.id.tv_logout).performClick()
        awaitMain { logout.supportFragmentManager.fragments.any { it is DeleteAccountDialog && it.isResumed } }
        val dialog = logout.supportFragmentManager.fragments.filterIsInstance<DeleteAccountDialog>().first()
        dialog.requireView().findViewById<View>(R.id.tv_delete_cancel).performClick()
        awaitMain { logout.supportFragmentManager.fragments.none { it is DeleteAccountDialog } }
        assertTrue(PreferenceStorage.isLogin)
        // Cancelling starts no page.
        assertNull(shadowOf(logout).peekNextStartedActivity())
    }

    @Test
    fun feedbackChecksThePhoneBeforeItThanks() {
        backend.logIn("13800000001")
        val main = openMineTab()
        tap(main, "意见反馈")
        val feedback = follow<FeedBackActivity>(main)
        feedback.findViewById<EditText>(R.id.feedback_content_edit).setText("开奖结果希望能推送通知")
        // The counter shows the typed length over the 200 limit; the text has 11 characters.
        assertEquals("11/200", feedback.findViewById<TextView>(R.id.feedback_content_count).text.toString())
        feedback.findViewById<EditText>(R.id.feedback_contact_edit).setText("12800000001")
        feedback.findViewById<View>(R.id.feedback_submit).performClick()
        // Toasts are checked right after the tap with no wait, so the phone check happens before
        // any request. A number starting 12 is refused, and one starting 13 is accepted.
        assertEquals("请输入正确的手机号", latestToastText())

        feedback.findViewById<EditText>(R.id.feedback_contact_edit).setText("13800000001")
        feedback.findViewById<View>(R.id.feedback_submit).performClick()
        assertEquals("提交成功", latestToastText())
    }

    @Test
    fun phoneCouponsShowOneRowEachAndLoadingMoreAddsNone() {
        backend.logIn("13800000001")
        val main = openMineTab()
        tap(main, "话费券")
        val coupons = follow<PhoneCouponsActivity>(main)
        // Two coupons each show a 去使用 button.
        awaitMain { texts(coupons).count { it == "去使用" } == 2 }
        assertTrue("联系客服" in texts(coupons))

        pullUp(coupons.findViewById(R.id.refresh_layout))
        // The load-more adds nothing, so the adapter still holds 2 items.
        assertEquals(2, coupons.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount)

        tap(coupons, "去使用")
        assertEquals(BaseWebActivity::class.java.name, shadowOf(coupons).nextStartedActivity.component?.className)
    }
}
