package com.zendelia.bekoi.main.login.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.latestToastText
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.rrsjl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindPhoneDialogTest {
    @get:Rule
    val backend = BackendRule()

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

        view.findViewById<EditText>(R.id.et_phone).setText(phone)
        val getCode = view.findViewById<TextView>(R.id.tv_get_code)
        getCode.performClick()
        awaitMain { getCode.text.toString() == "59s" }
        val code = backend.server.lastSmsCode(phone)!!

        val codeField = view.findViewById<EditText>(R.id.et_code)
        codeField.setText("%04d".format((code.toInt() + 1) % 10000))
        view.findViewById<View>(R.id.tv_submit).performClick()
        awaitMain { latestToastText() == "验证码错误" }
        assertTrue(dialog.isAdded)
        assertFalse(bound)

        Thread.sleep(600) // a second tap within 500 ms is dropped
        codeField.setText(code)
        view.findViewById<View>(R.id.tv_submit).performClick()
        awaitMain { bound }
        assertEquals(phone, PreferenceStorage.mobilePhone)
        assertEquals(activity.getString(R.string.bind_phone_success), latestToastText())
        awaitMain { !dialog.isAdded }
    }
}
