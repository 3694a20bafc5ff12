/*
 * Covers the save-money tab: openTab starts MainActivity, switches to its third tab, waits for the
 * first category's goods and then drains started activities so each test sees only the intents it
 * causes. The page holds a category title row and a ViewPager2 whose FragmentVPAdapter serves one
 * SMGoodsListFragment per category; list() waits until a given fragment has a view, and goodsTexts
 * lays out the whole window first so only rows that fit the configured screen are read. Tests tap
 * titles and goods, drag up to load the next page, drive the authorisation dialog and follow the
 * hot section's more link.
 */
package com.zendelia.bekoi.main.savemoney

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.layOut
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.adapter.FragmentVPAdapter
import com.zendelia.bekoi.main.savemoney.activity.SaveMoneyMoreActivity
import com.zendelia.bekoi.main.savemoney.fragment.SMGoodsListFragment
import com.zendelia.bekoi.main.savemoney.fragment.adapter.SMGoodsListAdapter
import com.zendelia.bekoi.main.savemoney.view.impowerdialog.ImpowerDialog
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
import org.robolectric.annotation.Config
import java.time.Duration

// A phone's screen, the size layOut measures at, so the pager pages by the width it shows.
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
@RunWith(RobolectricTestRunner::class)
class SaveMoneyTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Both are set by openTab and read by every helper, so a test that skips openTab fails with
     * Kotlin's uninitialized-property error.
     */
    private lateinit var activity: MainActivity
    private lateinit var page: SaveMoneyFragment

    /** Starts the app as a new user and opens the save-money tab (the stand-in's third tab). */
    private fun openTab() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = activity.findViewById<ViewGroup>(R.id.main_tab_bar)
        // The tab bar fills in after start-up; index 2 exists only once more than two children are
        // there.
        awaitMain { bar.childCount > 2 }
        bar.getChildAt(2).performClick()
        awaitMain { activity.supportFragmentManager.fragments.any { it is SaveMoneyFragment && it.isResumed } }
        page = activity.supportFragmentManager.fragments.filterIsInstance<SaveMoneyFragment>().first()
        // Waiting for goods in list(0) also waits for that fragment and its view to exist.
        awaitMain { goodsTexts(list(0)).isNotEmpty() }
        // Only what the tests start themselves is looked at.
        while (shadowOf(activity).nextStartedActivity != null) continue
    }

    private fun pager() = page.requireView().findViewById<ViewPager2>(R.id.vp)

    /** The goods list of category tab [index], once its view exists. */
    private fun list(index: Int): SMGoodsListFragment {
        // as? and getOrNull let the wait keep polling while the adapter, the fragment at index or
        // its view is still missing, instead of throwing.
        awaitMain { ((pager().adapter as? FragmentVPAdapter)?.getFragments()?.getOrNull(index) as? SMGoodsListFragment)?.view != null }
        return (pager().adapter as FragmentVPAdapter).getFragments()[index] as SMGoodsListFragment
    }

    private fun rows(list: SMGoodsListFragment) = list.requireView().findViewById<RecyclerView>(R.id.smgoodslist_rv)

    private fun goodsTexts(list: SMGoodsListFragment): List<String> {
        // Lays out the whole window so rows have real sizes and positions before visibleTexts
        // reads them.
        layOut(activity.window.decorView)
        return visibleTexts(rows(list))
    }

    /**
     * 0 while the list has no adapter yet.
     */
    private fun itemCount(list: SMGoodsListFragment) = rows(list).adapter?.itemCount ?: 0

    private fun tapGoods(position: Int) {
        layOut(activity.window.decorView)
        // A view holder exists only for positions the layout above placed on screen; the !! fails
        // the test for a row that is not shown.
        rows(list(pager().currentItem)).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Runs whatever the click posted, such as showing a dialog, before the test looks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Advances the main looper clock by ms milliseconds, running every task that falls due.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A finger drawn upwards across [view]. */
    private fun dragUp(view: View) {
        // Events start now and step 16 ms apart; y starts at 90 % of the height and drops 6 % per
        // step, so step 10 ends at 30 %, a 60 % upward drag.
        val start = SystemClock.uptimeMillis()
        val x = view.width / 2f
        fun touch(action: Int, step: Int) = view.dispatchTouchEvent(
            MotionEvent.obtain(start, start + step * 16L, action, x, view.height * (0.9f - step * 0.06f), 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, 10)
    }

    /**
     * Only a resumed dialog counts, so a dismissed one still held by the manager reads as null.
     */
    private fun impowerDialog(): ImpowerDialog? =
        activity.supportFragmentManager.fragments.filterIsInstance<ImpowerDialog>().firstOrNull { it.isResumed }

    @Test
    fun theTabShowsItsCategoriesAndTheFirstCategorysGoods() {
        openTab()
        val titles = visibleTexts(page.requireView().findViewById(R.id.titleView))
        assertTrue(titles.containsAll(listOf("精选", "美食", "居家", "美妆")))
        assertTrue("南极人纯棉四件套 1.8m床单被套" in goodsTexts(list(0)))
        assertEquals(0, pager().currentItem)
    }

    @Test
    fun tappingACategoryShowsItsGoods() {
        openTab()
        val titleView = page.requireView().findViewById<RecyclerView>(R.id.titleView)
        titleView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // later(100) in each poll lets the pager's page change advance; the wait ends once page 1
        // is current and its list shows goods.
        awaitMain { later(100); pager().currentItem == 1 && goodsTexts(list(1)).isNotEmpty() }
        assertTrue("良品铺子肉松饼 1000g 整箱" in goodsTexts(list(1)))
        // The first category's goods must not appear in the second list.
        assertTrue("南极人纯棉四件套 1.8m床单被套" !in goodsTexts(list(1)))
    }

    @Test
    fun pullingUpAtTheEndOfAListAddsTheNextPage() {
        openTab()
        // The first page holds 20 goods; after scrolling to the last and dragging up, one more
        // arrives, making 21.
        assertEquals(20, itemCount(list(0)))
        rows(list(0)).scrollToPosition(19)
        layOut(activity.window.decorView)
        // The drag goes to smgoodslist_refresh, the view around the list, rather than to the
        // RecyclerView.
        dragUp(list(0).requireView().findViewById(R.id.smgoodslist_refresh))
        awaitMain { later(100); itemCount(list(0)) == 21 }
        assertTrue("云南白药牙膏 留兰香 180g×2支" in (rows(list(0)).adapter as SMGoodsListAdapter).data.map { it.smGoodsName })
    }

    @Test
    fun tappingAGoodsAsksForAuthorisationOnceThenOpensItsWebLink() {
        openTab()
        // The first goods tapped raises ImpowerDialog; submitting it opens that goods' link.
        tapGoods(2)
        impowerDialog()!!.requireView().findViewById<View>(R.id.impowerSubmit).performClick()
        assertEquals("https://mobile.yangkeduo.com/goods.html?goods_id=800103",
            shadowOf(activity).nextStartedActivity.dataString)

        // Once authorised, another goods opens its link at once as an ACTION_VIEW intent, with no
        // dialog.
        tapGoods(0)
        assertNull(impowerDialog())
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://item.taobao.com/item.htm?id=800101", intent.dataString)
    }

    @Test
    fun closingTheAuthorisationOpensNothing() {
        openTab()
        tapGoods(0)
        // Closing must dismiss the dialog and start nothing.
        impowerDialog()!!.requireView().findViewById<View>(R.id.impowerClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(impowerDialog())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun moreOpensTheSectionsGoodsList() {
        openTab()
        // The hot section's more link starts SaveMoneyMoreActivity; its intent is replayed by hand
        // to build the page.
        page.requireView().findViewById<View>(R.id.savemoneyhead_hot_more).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SaveMoneyMoreActivity::class.java.name, intent.component?.className)
        val more = Robolectric.buildActivity(SaveMoneyMoreActivity::class.java, intent).setup().get()
        // Layout is redone in each poll because the goods arrive after the page is set up.
        awaitMain {
            layOut(more.window.decorView)
            "德佑湿厕纸 80抽×4包" in visibleTexts(more.window.decorView)
        }
        assertTrue("今日爆款" in visibleTexts(more.window.decorView))
    }
}
