/*
 * Runs LoganManager end to end against the BackendServer that BackendRule starts. After a login,
 * one OPEN event is written and the logs are uploaded. The single upload recorded by the server
 * must contain the event's text and carry an Appid header of "1" and a Unionid header equal to the
 * stored user id.
 */
package app.logan

import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.utils.PreferenceStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoganManagerTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aLogWrittenAndUploadedReachesTheStandIn() {
        val app = RuntimeEnvironment.getApplication()
        backend.logIn("13800000001")
        LoganManager.sendEvent(LoganManager.OPEN, "首页", "1")
        LoganManager.uploadLogs(app.packageManager, app.packageName)
        awaitMain { backend.server.loganUploads.isNotEmpty() }
        val upload = backend.server.loganUploads.single()
        assertTrue(String(upload.body, Charsets.UTF_8).contains("首页"))
        assertEquals(listOf("1"), upload.headers["Appid"])
        assertEquals(listOf(PreferenceStorage.userId.toString()), upload.headers["Unionid"])
    }
}
