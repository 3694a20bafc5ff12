/*
 * Checks that the draw tab's past-draws button starts PastLotteryActivity, and that the opened
 * page lists a later-numbered draw above an earlier one. Robolectric records started activities
 * instead of launching them, so the intent the main screen recorded is replayed into a separately
 * built page.
 */
package com.zendelia.bekoi.main.draw.activity

import android.view.ViewGroup
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.layOut
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.visibleTexts
import com.zendelia.rrsjl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PastLotteryActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theDrawTabsPastDrawsListEarlierDraws() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<ViewGroup>(R.id.main_tab_bar)
        // The tab bar fills after setup, so clicking before it has children would call
        // performClick on a null child.
        awaitMain { tabs.childCount > 0 }
        tabs.getChildAt(1).performClick()
        awaitMain { main.findViewById<android.view.View>(R.id.draw_past) != null }
        main.findViewById<android.view.View>(R.id.draw_past).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PastLotteryActivity::class.java.name, intent.component?.className)

        val past = Robolectric.buildActivity(PastLotteryActivity::class.java, intent).setup().get()
        val decor = past.window.decorView
        // Layout is run again on each check so the list rows loaded from the backend exist before
        // their texts are read.
        awaitMain { layOut(decor); "第20240601期" in visibleTexts(decor) }
        val texts = visibleTexts(decor)
        // If the earlier draw were missing, indexOf would return -1 and this comparison would
        // fail, so both draws must be shown with the newer one first.
        assertTrue(texts.indexOf("第20240601期") < texts.indexOf("第20240531期"))
    }
}
