/*
 * Tests how the shared request path handles an expired token and a missing login, calling
 * NetworkManager.subscribeObservable directly with the deleteAddress endpoint and an Outcome
 * observer that records the status. The first test relies on the server expiring tokens after
 * login; the second stores only a phone number, with no login.
 */
package com.zendelia.bekoi.net

import app.config.Config
import app.network.NetworkManager
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.main.login.LoginActivity
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.ext.urlServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RequestTest {
    @get:Rule
    val backend = BackendRule()

    /** What an observer was told: the status code, or 200 on success. */
    private class Outcome : MySingleObserver<String>() {
        // Stays null until a callback runs, which is what deleteAddress waits for.
        var code: Int? = null
        override fun onSuccessResult(data: String?) { code = 200 }
        override fun onFailed(code: Int, message: String?) { this.code = code }
    }

    private fun deleteAddress(id: Long): Int {
        val outcome = Outcome()
        NetworkManager.subscribeObservable(NetworkManager.urlServer.deleteAddress(id), outcome)
        awaitMain { outcome.code != null }
        return outcome.code!!
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheRequestRetried() {
        backend.logIn("13800000001")
        val oldToken = PreferenceStorage.accessToken
        backend.server.expireTokens()

        // The delete succeeds despite the expired token, and a different token is stored
        // afterwards.
        assertEquals(200, deleteAddress(1))
        assertNotEquals(oldToken, PreferenceStorage.accessToken)
        // The address is really gone: a second delete is refused.
        assertEquals(400, deleteAddress(1))
    }

    @Test
    fun withoutLoginTheUserIsSentToLogin() {
        PreferenceStorage.mobilePhone = "13800000002"

        // Without a login the request ends in 401, the stored phone is cleared and LoginActivity
        // is started from the application.
        assertEquals(401, deleteAddress(2))
        assertNull(PreferenceStorage.mobilePhone)
        val started = shadowOf(Config.context as android.app.Application).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)
    }
}
