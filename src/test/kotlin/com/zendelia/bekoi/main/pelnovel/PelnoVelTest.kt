/*
 * Exercises the lucky-bag page end to end: openHub logs a phone in, opens MainActivity, goes to
 * the fifth tab and follows the 我的福袋 entry to PelnoVelActivity, then tests act on visible text.
 * Dialogs are shown from the first pager page's child fragment manager, so dialog() looks there
 * under the tag f0 and waits until one is resumed. Checks cover rows, toasts, activities started
 * for a result and the server's orders, and some steps depend on order, such as marking the order
 * paid before continue-pay is clicked.
 */
package com.zendelia.bekoi.main.pelnovel

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.tap
import com.zendelia.bekoi.texts
import com.zendelia.bekoi.latestToastText
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.pelnovel.activity.AddressListActivity
import com.zendelia.bekoi.main.pelnovel.dialog.LuckyBagUpperLimitDialog
import com.zendelia.bekoi.main.pelnovel.dialog.PayFailedDialog
import com.zendelia.bekoi.main.pelnovel.dialog.PickUpSuccessDialog
import com.zendelia.bekoi.main.pelnovel.dialog.RecycleBagDialog
import com.zendelia.bekoi.main.pelnovel.dialog.RecycleInterceptDialog
import com.zendelia.bekoi.main.pelnovel.dialog.RecycleSuccessDialog
import com.zendelia.bekoi.visibleTexts
import com.zendelia.rrsjl.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PelnoVelTest {
    @get:Rule
    val backend = BackendRule()

    /** The lucky-bag page as the Mine tab's "我的福袋" entry opens it, its first tab loaded. */
    private fun openHub(phone: String): PelnoVelActivity {
        backend.logIn(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<ViewGroup>(R.id.main_tab_bar)
        // The bar fills in after start-up; only once all seven tabs exist is index 4 the tab that
        // holds the 我的福袋 entry.
        awaitMain { tabs.childCount == 7 }
        tabs.getChildAt(4).performClick()
        // Drains every intent the tab switch queued, so the next started activity read below can
        // only come from the 我的福袋 tap.
        while (shadowOf(main).nextStartedActivity != null) continue
        tap(main, "我的福袋")
        // The start may happen after later main-looper work, so the test peeks until an intent is
        // queued before taking it.
        awaitMain { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PelnoVelActivity::class.java.name, intent.component?.className)
        val hub = Robolectric.buildActivity(PelnoVelActivity::class.java, intent).setup().get()
        // The page counts as ready once the 惊喜福袋 ¥9.90 row is shown; every test starts from that
        // state.
        awaitMain { "惊喜福袋 ¥9.90" in texts(hub) }
        return hub
    }

    /** The dialog of type [T] the first tab shows, once it is on screen. */
    private inline fun <reified T : DialogFragment> dialog(hub: PelnoVelActivity): T {
        // f0 is the tag of the pager's first page fragment; the dialogs are looked for in its
        // child manager, not the activity's.
        val tab = hub.supportFragmentManager.findFragmentByTag("f0") as Fragment
        awaitMain { tab.childFragmentManager.fragments.any { it is T && it.isResumed } }
        // The wait above ensures at least one T is resumed before the first T in the list is
        // returned.
        return tab.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    private fun click(dialog: DialogFragment, id: Int) = dialog.requireView().findViewById<View>(id).performClick()

    @Test
    fun theHubShowsItsTabsTypesAndTheNewUsersBags() {
        // User 13800000009 sees the three cheaper bag types and 小米手环8 at ¥249.00 on this tab, but
        // no 极致 bag, which shows up under 发货记录 instead.
        val hub = openHub("13800000009")
        val shown = texts(hub)
        assertTrue(shown.containsAll(listOf("我的福袋", "发货记录", "回收记录", "失效福袋", "全部", "惊喜", "稀奇", "物超所值", "极致")))
        assertTrue(shown.containsAll(listOf("惊喜福袋 ¥9.90", "稀奇福袋 ¥19.90", "物超所值福袋 ¥29.90", "小米手环8 ¥249.00")))
        assertFalse("极致福袋 ¥49.90" in shown)

        // Picking the 稀奇 type must narrow the rows containing 福袋 ¥ to exactly one.
        tap(hub, "稀奇")
        assertEquals(listOf("稀奇福袋 ¥19.90"), texts(hub).filter { it.contains("福袋 ¥") })

        tap(hub, "发货记录")
        awaitMain { "极致福袋 ¥49.90" in texts(hub) }
        // 查看物流 answers with a toast whose text starts with the shipped record's carrier and
        // tracking number.
        tap(hub, "查看物流")
        awaitMain { latestToastText()?.startsWith("顺丰速运 SF1004") == true }
    }

    @Test
    fun openingABagShowsWhatItHeldAndTheBagThenOffersRecyclingAndPickUp() {
        val hub = openHub("13800000009")
        // The toast after 开启 names what the bag held, which must be one of the two goods listed
        // below.
        tap(hub, "开启")
        awaitMain { latestToastText()?.startsWith("开出了 ") == true }
        val goods = latestToastText()!!.removePrefix("开出了 ")
        assertTrue(goods in listOf("得力 中性笔 12支装", "晨光 便利贴套装"))
        // Once opened, the page offers two 提货 buttons and a row whose text starts with the won
        // goods followed by its price.
        awaitMain { texts(hub).count { it == "提货" } == 2 }
        assertTrue(texts(hub).any { it.startsWith("$goods ¥") })
    }

    @Test
    fun aTrialLeavesTheBagClosedAndTheFourthOneHitsTheLimit() {
        val hub = openHub("13800000009")
        // Counting toasts rather than reading the latest text keeps an earlier identical 开出了 toast
        // from satisfying the wait on each of the three trials.
        repeat(3) {
            val toasts = ShadowToast.shownToastCount()
            tap(hub, "试一试")
            awaitMain { ShadowToast.shownToastCount() > toasts }
            assertTrue(latestToastText()!!.startsWith("开出了 "))
        }
        // Three trials later two 开启 buttons are still shown, so no trial opened a bag.
        assertEquals(2, texts(hub).count { it == "开启" })
        // The fourth trial is refused: LuckyBagUpperLimitDialog appears with the daily-limit
        // message instead of a toast.
        tap(hub, "试一试")
        val limit = dialog<LuckyBagUpperLimitDialog>(hub)
        assertTrue("今日试玩次数已达上限" in visibleTexts(limit.requireView()))
    }

    @Test
    fun recyclingAsksForTheAmountThenConfirmsAndTheBagMovesToRecycled() {
        val hub = openHub("13800000009")
        tap(hub, "回收")
        val ask = dialog<RecycleBagDialog>(hub)
        // The recycled bag is the 物超所值 one at ¥29.90, offered at 80 %: 29.90 × 0.8 = 23.92.
        assertEquals("¥23.92", ask.requireView().findViewById<TextView>(R.id.mL).text.toString())
        assertEquals("按福袋价格80%回收", ask.requireView().findViewById<TextView>(R.id.nL).text.toString())

        // Clicking Bo in the asking dialog leads to RecycleSuccessDialog.
        click(ask, R.id.Bo)
        dialog<RecycleSuccessDialog>(hub)
        // Advances the main looper three seconds so delayed work queued after the success dialog
        // runs before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        awaitMain { "物超所值福袋 ¥29.90" !in texts(hub) }

        // The recycled bag then appears under 回收记录.
        tap(hub, "回收记录")
        awaitMain { "物超所值福袋 ¥29.90" in texts(hub) }
    }

    @Test
    fun aPickUpToAnAddressShipsOnlyOnceItsOrderIsPaid() {
        val hub = openHub("13800000001")
        // The shipped records, looked at before: they follow the pick-up.
        tap(hub, "发货记录")
        awaitMain { "极致福袋 ¥49.90" in texts(hub) }
        // Sets the pager straight back to the first page, where the 提货 buttons are.
        hub.findViewById<ViewPager2>(R.id.id_viewpager).currentItem = 0
        tap(hub, "提货")
        // DL in RecycleInterceptDialog goes on with the pick-up, which starts the address list for
        // a result.
        click(dialog<RecycleInterceptDialog>(hub), R.id.DL)

        awaitMain { shadowOf(hub).peekNextStartedActivityForResult() != null }
        val request = shadowOf(hub).nextStartedActivityForResult.intent
        assertEquals(AddressListActivity::class.java.name, request.component?.className)
        val addresses = Robolectric.buildActivity(AddressListActivity::class.java, request).setup().get()
        tap(addresses, "使用")
        // Delivers RESULT_OK and the list's result intent, which carries the picked address, to
        // the lucky-bag page.
        shadowOf(hub).receiveResult(request, Activity.RESULT_OK, shadowOf(addresses).resultIntent)

        // Nothing has been paid yet, so PayFailedDialog shows 支付未完成 and the 小米手环8 row is still
        // listed.
        val unpaid = dialog<PayFailedDialog>(hub)
        assertTrue("支付未完成" in visibleTexts(unpaid.requireView()))
        assertTrue("小米手环8 ¥249.00" in texts(hub))

        // The test's call stands for the payment: paying on, the order is found paid and ships.
        backend.server.markPaid(backend.server.unpaidOrders.single())
        click(unpaid, R.id.tv_continue_pay)
        // Left alone, the success dialog closes itself as 我知道了 does: the bag and its 提货 leave 我的福袋.
        dialog<PickUpSuccessDialog>(hub)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The bag and its 提货 button leave 我的福袋, and its row then appears under 发货记录.
        awaitMain { "提货" !in texts(hub) }
        tap(hub, "发货记录")
        awaitMain { "物超所值福袋 ¥29.90" in texts(hub) }
    }
}
