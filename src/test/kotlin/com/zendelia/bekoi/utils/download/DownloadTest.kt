package com.zendelia.bekoi.utils.download

import android.content.Intent
import android.widget.ProgressBar
import android.widget.TextView
import app.config.Config
import com.liulishuo.okdownload.OkDownloadProvider
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.home.HomeFragmentInstallAppCallback
import com.zendelia.bekoi.view.DownloadProgressDialog
import com.zendelia.rrsjl.R
import org.junit.Assert.assertEquals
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

    @Test
    fun aDownloadShowsProgressAndEndsInTheInstallIntent() {
        // The system creates the app's content providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // A phone with room for the download.
        ShadowStatFs.registerStats(DownloadExt.getParentFile(), 1000, 1000, 1000)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = DownloadProgressDialog()
        dialog.showNow(activity.supportFragmentManager, "download")
        val percent = dialog.requireView().findViewById<TextView>(R.id.download_percent)
        val bar = dialog.requireView().findViewById<ProgressBar>(R.id.download_progress)
        val url = Config.context.getString(R.string.api_base_url) + "download/koi.apk"
        DownloadExt.startDownload(dialog, DownloadExt.getDownloadTask("koi.apk", url), HomeFragmentInstallAppCallback)

        val app = RuntimeEnvironment.getApplication()
        awaitMain { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://com.zendelia.rrsjl.fileprovider/download/Download/koi.apk", install.data.toString())
        assertEquals(256 * 1024L, File(DownloadExt.getParentFile(), "koi.apk").length())
        assertEquals("100%", percent.text.toString())
        assertEquals(100, bar.progress)
        awaitMain { !dialog.isAdded }
    }
}
