/*
 * Tests the cash withdraw flow reached from the Mine tab, using openMineTab, follow, settle and
 * pullUp from MinePagesTest. openWithdraw waits for the options to load, and balance and rows read
 * the balance text and the record list's item count. The tests cover a withdrawal that opens its
 * detail, shows up in the records and lowers the balance, and a repeat tap that submits nothing
 * because the reloaded options have no selection. They also cover binding an account before a
 * video-gated withdrawal, and a record page that fails and is asked for again. withdrawals adds
 * records directly through the network client, so the record list can be made long enough to page.
 */
package com.zendelia.bekoi.main.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.NetworkManager
import com.zendelia.base.event.EventMessage
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.tap
import com.zendelia.bekoi.texts
import com.zendelia.bekoi.layOut
import com.zendelia.bekoi.main.dialog.BindDialog
import com.zendelia.bekoi.main.mine.activity.WithdrawActivity
import com.zendelia.bekoi.main.mine.activity.WithdrawDetailActivity
import com.zendelia.bekoi.main.mine.activity.WithdrawRecordActivity
import com.zendelia.bekoi.main.mine.activity.WithdrawalSucceedActivity
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.visibleTexts
import com.zendelia.rrsjl.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.backend.BackendServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    @get:Rule
    val backend = BackendRule()

    /** From the Mine tab's "看视频提现金" card to the withdraw page, its options in. */
    private fun openWithdraw(): WithdrawActivity {
        val main = openMineTab()
        tap(main, "看视频提现金")
        val withdraw = follow<WithdrawActivity>(main)
        // The 1.00元 option appearing shows the options have loaded.
        awaitMain { "1.00元" in texts(withdraw) }
        return withdraw
    }

    private fun balance(withdraw: WithdrawActivity) = withdraw.findViewById<TextView>(R.id.tvBalance).text.toString()

    private fun rows(records: WithdrawRecordActivity) = records.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount

    @Test
    fun withdrawingAnOptionShowsItsDetailListsItAndLowersTheBalance() {
        backend.logIn("13800000001")
        val withdraw = openWithdraw()
        // User 1's seeded balance is 3.52, so withdrawing 1.00 leaves 3.52 − 1.00 = 2.52.
        assertEquals("3.52", balance(withdraw))
        tap(withdraw, "1.00元")
        withdraw.findViewById<View>(R.id.tvWithdraw).performClick()

        val detail = follow<WithdrawDetailActivity>(withdraw)
        assertTrue(texts(detail).containsAll(listOf("¥1.00", "审核中")))
        awaitMain { balance(withdraw) == "2.52" }

        withdraw.findViewById<View>(R.id.title_bar_right).performClick()
        val records = follow<WithdrawRecordActivity>(withdraw)
        // Three rows are expected: the new withdrawal plus the two seeded records.
        awaitMain { rows(records) == 3 }
        layOut(records.window.decorView)
        // The first laid-out child is the newest record.
        val newest = records.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        assertTrue(visibleTexts(newest).containsAll(listOf("1.00", "审核中")))
    }

    @Test
    fun reloadedOptionsDropTheSelection() {
        backend.logIn("13800000001")
        val withdraw = openWithdraw()
        tap(withdraw, "1.00元")
        withdraw.findViewById<View>(R.id.tvWithdraw).performClick()
        follow<WithdrawDetailActivity>(withdraw)
        awaitMain { balance(withdraw) == "2.52" }

        // The options came back: a tap on withdraw submits nothing until one is picked again.
        withdraw.findViewById<View>(R.id.tvWithdraw).performClick()
        // settle gives any request time to post back before the test checks that nothing was
        // started and the balance is unchanged.
        settle()
        assertNull(shadowOf(withdraw).peekNextStartedActivity())
        assertEquals("2.52", balance(withdraw))
    }

    @Test
    fun withoutABoundAccountWithdrawingAsksToBindAndTheVideoOptionThenSucceeds() {
        // User 2 starts with no bound account, so the bind label reads 绑定.
        backend.logIn("13800000002")
        val withdraw = openWithdraw()
        awaitMain { withdraw.findViewById<TextView>(R.id.tvBind).text == "绑定" }
        tap(withdraw, "0.30元")
        withdraw.findViewById<View>(R.id.tvWithdraw).performClick()

        // Withdrawing without an account opens the BindDialog, which is fetched as the latest
        // dialog shown.
        val bind = ShadowDialog.getLatestDialog() as BindDialog
        bind.findViewById<EditText>(R.id.et_bind_account).setText("13800000002")
        bind.findViewById<EditText>(R.id.et_bind_name).setText("李四")
        bind.findViewById<View>(R.id.tv_bind_confirm).performClick()
        // The bound account number shows on the page once the bind reply is handled.
        awaitMain { withdraw.findViewById<TextView>(R.id.tvAccountNo).text == "13800000002" }

        withdraw.findViewById<View>(R.id.tvWithdraw).performClick()
        // The stand-in's video plays to its end, then the withdrawal goes through.
        awaitMain {
            // Each round moves the main looper's clock forward 500 ms, so the video's timed steps
            // run until the success page is started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            shadowOf(withdraw).peekNextStartedActivity() != null
        }
        val succeed = follow<WithdrawalSucceedActivity>(withdraw)
        assertTrue("提现成功，请留意支付宝到账通知" in texts(succeed))
        awaitMain { balance(withdraw) == "0.50" }
    }

    /** Gives user 1 enough cash and makes [count] withdrawals of 1.00, as the withdraw page does. */
    private fun withdrawals(count: Int) {
        // Sets cashAmount to 100.0 on user 1's profile, enough for twenty withdrawals of 1.00.
        backend.server.mine.profileOf(BackendServer.User(1, "13800000001")).addProperty("cashAmount", 100.0)
        // blockingGet waits for each reply, so all the records exist before the page opens.
        repeat(count) { NetworkManager.urlServer.submitWithdraw("1.00", 2, 2).blockingGet() }
    }

    @Test
    fun aFailedRecordPageIsAskedAgainAndTheReloadStartsOver() {
        backend.logIn("13800000001")
        withdrawals(20)
        val withdraw = openWithdraw()
        withdraw.findViewById<View>(R.id.title_bar_right).performClick()
        val records = follow<WithdrawRecordActivity>(withdraw)
        // Of the 22 records (20 added plus 2 seeded), the first page shows 20.
        awaitMain { rows(records) == 20 }

        // With the server stopped, the load-more for page 2 fails.
        backend.server.stop()
        pullUp(records.findViewById(R.id.refreshLayout))
        // A new server knows no session: log in again, and give it the same twenty withdrawals.
        backend.restart()
        // Clears the stored login so that logIn starts a fresh session on the new server.
        PreferenceStorage.removeUserInfo()
        backend.logIn("13800000001")
        withdrawals(20)
        // Page 2 is asked again: the seed's two records follow the twenty new ones.
        pullUp(records.findViewById(R.id.refreshLayout))
        // Page 2 brings the 2 seeded records, so the list grows to 20 + 2 = 22.
        awaitMain { rows(records) == 22 }

        // The EventMessage with code 9 makes the record page reload from page 1, so the list falls
        // back to 20 rows.
        EventBus.getDefault().post(EventMessage(9))
        awaitMain { rows(records) == 20 }
    }
}
