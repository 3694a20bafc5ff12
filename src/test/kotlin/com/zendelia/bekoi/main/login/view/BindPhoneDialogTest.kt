/*
 * Tests binding a phone number for a user signed in without one. The first test shows the hint
 * dialog by hand on the main screen, then tries a wrong code and then the right one. The second
 * test installs the package held in wechat and marks yesterday's draw result as seen, so the home
 * screen opens the recommended-goods popup. Buying from that popup signs the user in with no
 * phone, and the goods page then asks for one. requestCode is shared by both tests: it fills in
 * the phone, taps for a code, and reads the code from the server.
 */
package com.zendelia.bekoi.main.login.view

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.network.NetworkManager
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.latestToastText
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.home.activity.CommodityDetailsActivity
import com.zendelia.bekoi.main.view.newflowdialog.LuckGoodsDialog
import com.zendelia.bekoi.utils.DateUtil
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.ProtocolCheckboxView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindPhoneDialogTest {
    @get:Rule
    val backend = BackendRule()

    /** In the bind dialog [view], asks for [phone]'s SMS code and answers the code sent. */
    private fun requestCode(view: View, phone: String): String {
        view.findViewById<EditText>(R.id.et_phone).setText(phone)
        val getCode = view.findViewById<TextView>(R.id.tv_get_code)
        getCode.performClick()
        // Waits until the button shows the 59s countdown text and only then reads the server's
        // recorded code. The !! fails the test if no code was recorded.
        awaitMain { getCode.text.toString() == "59s" }
        return backend.server.lastSmsCode(phone)!!
    }

    @Test
    fun bindingAPhoneWithItsSmsCodeWorksAndAWrongCodeFails() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        var bound = false
        // What a user signed in without a phone number is asked after signing in.
        BindPhoneHintDialog { BindPhoneDialog { bound = true }.show(fm, "bindPhone") }.show(fm, "bindPhoneHint")
        awaitMain { fm.findFragmentByTag("bindPhoneHint")?.isResumed == true }
        fm.findFragmentByTag("bindPhoneHint")!!.requireView().findViewById<View>(R.id.bindPhoneConfirm).performClick()
        awaitMain { fm.findFragmentByTag("bindPhone")?.isResumed == true }
        val dialog = fm.findFragmentByTag("bindPhone") as BindPhoneDialog
        val view = dialog.requireView()
        val phone = "13800000009"
        val code = requestCode(view, phone)

        val codeField = view.findViewById<EditText>(R.id.et_code)
        // Adds one and wraps at 10000, so any four-digit code becomes a different four-digit code.
        // For example 0042 becomes 0043, and 9999 becomes 0000.
        codeField.setText("%04d".format((code.toInt() + 1) % 10000))
        view.findViewById<View>(R.id.tv_submit).performClick()
        awaitMain { latestToastText() == "验证码错误" }
        // After the wrong code the dialog stays added and the bind callback has not run.
        assertTrue(dialog.isAdded)
        assertFalse(bound)

        Thread.sleep(600) // a second tap within 500 ms is dropped
        codeField.setText(code)
        view.findViewById<View>(R.id.tv_submit).performClick()
        awaitMain { bound }
        assertEquals(phone, PreferenceStorage.mobilePhone)
        assertEquals(activity.getString(R.string.bind_phone_success), latestToastText())
        // After success the dialog removes itself, so the wait ends once it is no longer added.
        awaitMain { !dialog.isAdded }
    }

    @Test
    fun aWechatSignInFromTheRecommendedGoodsLogsInThenBindsAPhone() {
        val wechat = "com.tencent.mm"
        // Robolectric's package manager shadow records the package as installed for the app's
        // package queries.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            PackageInfo().apply { packageName = wechat; applicationInfo = ApplicationInfo().apply { packageName = wechat } })
        // Yesterday's draw result was seen: the recommended goods is the home's first popup.
        PreferenceStorage.showJoinRecord = setOf(DateUtil.stampToDate(System.currentTimeMillis() - 86_400_000, "yyyyMMdd") + "_0")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { main.supportFragmentManager.findFragmentByTag("tab0") != null }
        val home = main.supportFragmentManager.findFragmentByTag("tab0")!!
        awaitMain { home.childFragmentManager.fragments.any { it is LuckGoodsDialog && it.isResumed } }
        val goods = home.childFragmentManager.fragments.filterIsInstance<LuckGoodsDialog>().first().requireView()
        // The protocol must be ticked before buying, so this clicks the checkbox view's first
        // child.
        goods.findViewById<ProtocolCheckboxView>(R.id.protocol_checkbox_view).getChildAt(0).performClick()
        goods.findViewById<View>(R.id.dialog_luckgoods_buy).performClick()

        // Signed in as the device's WeChat account, without a phone: the goods opens and asks for one.
        awaitMain { shadowOf(main).peekNextStartedActivity() != null }
        // By the time the goods page is started the user is logged in but no phone number is
        // stored.
        assertTrue(PreferenceStorage.isLogin)
        assertNull(PreferenceStorage.mobilePhone)
        val detail = Robolectric.buildActivity(CommodityDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val fm = detail.supportFragmentManager
        awaitMain { fm.findFragmentByTag("bindPhoneHint")?.isResumed == true }
        fm.findFragmentByTag("bindPhoneHint")!!.requireView().findViewById<View>(R.id.bindPhoneConfirm).performClick()
        awaitMain { fm.findFragmentByTag("bindPhone")?.isResumed == true }
        val view = fm.findFragmentByTag("bindPhone")!!.requireView()
        view.findViewById<EditText>(R.id.et_code).setText(requestCode(view, "13800000009"))
        view.findViewById<View>(R.id.tv_submit).performClick()
        awaitMain { PreferenceStorage.mobilePhone == "13800000009" }
        // After binding, phonePop is asked directly and must answer false.
        assertEquals(false, NetworkManager.urlServer.phonePop().blockingGet().data)
    }
}
