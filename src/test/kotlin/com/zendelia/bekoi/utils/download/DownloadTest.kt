/*
 * Drives the home tab's app download from its popup under Robolectric, against the backend that
 * BackendRule serves. confirmTheHomesDownload primes the preferences, opens MainActivity, waits
 * through shown for the home page's download dialog and taps its confirm button. It returns the
 * home fragment, whose child dialogs the tests then inspect. One test grants storage and follows
 * the download through the progress dialog to the install intent; the other denies the permission
 * and expects a toast and no file.
 */
package com.zendelia.bekoi.utils.download

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.UtilsTransActivity
import com.liulishuo.okdownload.OkDownloadProvider
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.latestToastText
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.home.view.DownloadAppDialog
import com.zendelia.bekoi.utils.DateUtil
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.view.DownloadProgressDialog
import com.zendelia.rrsjl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The home tab, its download popup confirmed: the other popups were seen today already. */
    private fun confirmTheHomesDownload(): Fragment {
        // 86,400,000 ms is one day, so this stores yesterday's date as yyyyMMdd followed by "_0".
        PreferenceStorage.showJoinRecord = setOf(DateUtil.stampToDate(System.currentTimeMillis() - 86_400_000, "yyyyMMdd") + "_0")
        PreferenceStorage.showRecommendDialogTime = System.currentTimeMillis()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { main.supportFragmentManager.findFragmentByTag("tab0") != null }
        val home = main.supportFragmentManager.findFragmentByTag("tab0")!!
        val offer = shown<DownloadAppDialog>(home).requireView()
        // koi.apk is also the file name the first test expects on disk and the second expects to
        // be absent.
        assertEquals("koi.apk", offer.findViewById<TextView>(R.id.download_app_name).text.toString())
        offer.findViewById<View>(R.id.download_app_confirm).performClick()
        return home
    }

    private inline fun <reified T : DialogFragment> shown(page: Fragment): T {
        // Waiting until resumed, not just added, lets callers use requireView() on the result.
        // With several dialogs of the type, first() takes the earliest in the manager's list.
        awaitMain { page.childFragmentManager.fragments.any { it is T && it.isResumed } }
        return page.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    @Test
    fun theHomesDownloadPopupDownloadsWithProgressAndEndsInTheInstallIntent() {
        // The system creates the app's content providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // A phone with room for the download, whose user allows storage.
        ShadowStatFs.registerStats(DownloadExt.getParentFile(), 1000, 1000, 1000)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The progress dialog is up at once; the download may end before the next look.
        val home = confirmTheHomesDownload()
        // The click's dialog transaction may still be pending; without running it,
        // findFragmentByTag returns null and the cast fails.
        home.childFragmentManager.executePendingTransactions()
        val dialog = home.childFragmentManager.findFragmentByTag("download") as DownloadProgressDialog
        val percent = dialog.requireView().findViewById<TextView>(R.id.download_percent)
        val bar = dialog.requireView().findViewById<ProgressBar>(R.id.download_progress)
        // The main thread lags behind the fast download: it takes the first news once all is written.
        repeat(500) { if (!backend.server.outside.apkFetched) Thread.sleep(10) }
        Thread.sleep(300)

        // peek leaves the intent queued, so nextStartedActivity below takes this same install
        // intent, and the final assertNull then shows nothing else was started.
        awaitMain { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://com.zendelia.rrsjl.fileprovider/download/Download/koi.apk", install.data.toString())
        // 256 × 1024 = 262,144 bytes must have been written to koi.apk.
        assertEquals(256 * 1024L, File(DownloadExt.getParentFile(), "koi.apk").length())
        assertEquals("100%", percent.text.toString())
        assertEquals(100, bar.progress)
        awaitMain { !dialog.isAdded }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aDeniedStorageToastsAndDownloadsNothing() {
        confirmTheHomesDownload()
        // The system's permission request, answered "deny".
        val request = Robolectric.buildActivity(UtilsTransActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Request code 1 with result -1 (PackageManager.PERMISSION_DENIED) for the one permission
        // asked.
        request.onRequestPermissionsResult(1, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(-1))
        awaitMain { latestToastText() == "未授予存储权限，不能使用该功能" }
        // The denial must stop the download before any file is created.
        assertEquals(false, File(DownloadExt.getParentFile(), "koi.apk").exists())
    }
}
