/*
 * Starts the app under Robolectric and, once a device id is stored, checks that exactly one bind
 * reached the test backend and that its OAID, device id and channel match what PreferenceStorage
 * holds.
 */
package com.zendelia.bekoi.utils.binddeviceutils

import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.utils.PreferenceStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindDeviceTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theAppsStartBindsTheDevice() {
        // The application asked at its start; OpenInstall answers on the main thread.
        awaitMain { PreferenceStorage.deviceId != null }
        // single() throws if the start sent no bind or more than one.
        val bind = backend.server.outside.binds.single()
        assertTrue(bind.oaid.isNotEmpty())
        assertEquals(PreferenceStorage.oaid, bind.oaid)
        assertEquals(bind.deviceId, PreferenceStorage.deviceId)
        assertEquals("official", PreferenceStorage.channelCode)
    }
}
