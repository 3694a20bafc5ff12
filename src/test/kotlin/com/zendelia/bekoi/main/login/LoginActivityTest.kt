/*
 * Tests SMS login against the BackendRule backend. requestCode types the phone number, asks for a
 * code and reads back what the server recorded. Each test then enters that code or a different one
 * and checks the activity and the PreferenceStorage values that result.
 */
package com.zendelia.bekoi.main.login

import android.widget.EditText
import android.widget.TextView
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.utils.PreferenceStorage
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
import com.zendelia.bekoi.latestToastText

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val backend = BackendRule()

    private val phone = "13912345678"

    private fun requestCode(activity: LoginActivity): String {
        activity.findViewById<EditText>(R.id.et_phone).setText(phone)
        activity.findViewById<TextView>(R.id.tv_send_code).performClick()
        // Waits for two things: the server has recorded a code, and the button shows
        // login_code_sent. The send has then finished on both sides.
        awaitMain { backend.server.lastSmsCode(phone) != null && activity.findViewById<TextView>(R.id.tv_send_code).text == activity.getString(R.string.login_code_sent) }
        return backend.server.lastSmsCode(phone)!!
    }

    @Test
    fun logsInWithTheSmsCode() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val code = requestCode(activity)
        activity.findViewById<EditText>(R.id.et_code).setText(code)
        activity.findViewById<TextView>(R.id.tv_login).performClick()
        // The activity finishing is taken as the sign that login succeeded.
        awaitMain { activity.isFinishing }

        assertEquals(phone, PreferenceStorage.mobilePhone)
        assertTrue(PreferenceStorage.isLogin)
        assertTrue(PreferenceStorage.userId > 0)
    }

    @Test
    fun aWrongCodeShowsTheFailure() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val code = requestCode(activity)
        // Picks a four-digit code sure to differ from the one sent: "1111" if the sent code is
        // "0000", otherwise "0000".
        activity.findViewById<EditText>(R.id.et_code).setText(if (code == "0000") "1111" else "0000")
        activity.findViewById<TextView>(R.id.tv_login).performClick()
        awaitMain { latestToastText() != null }

        assertEquals("验证码错误", latestToastText())
        assertFalse(activity.isFinishing)
        // A failed login leaves no access token stored.
        assertNull(PreferenceStorage.accessToken)
    }
}
