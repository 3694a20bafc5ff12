package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import com.zendelia.bekoi.BackendRule
import com.zendelia.bekoi.awaitMain
import com.zendelia.bekoi.layOut
import com.zendelia.bekoi.visibleTexts
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.rrsjl.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the Application, then MainActivity against the backend stand-in, on
 * tab `-Dtab=N` (default 0), logged in first as `-Dphone=...` if given. Writes target/screen.png and prints the screen's visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun start() {
        val tab = System.getProperty("tab")?.toIntOrNull() ?: 0
        System.getProperty("phone")?.let { backend.logIn(it) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        awaitMain { activity.findViewById<ViewGroup>(R.id.main_tab_bar).childCount > 0 }
        activity.findViewById<ViewGroup>(R.id.main_tab_bar).getChildAt(tab).performClick()
        // Lets the page's requests finish, then lays the window out at a phone's size.
        val end = System.currentTimeMillis() + 3000
        awaitMain { System.currentTimeMillis() > end }
        layOut(activity.window.decorView)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${file.absolutePath}")
        visibleTexts(root).forEach { println("  $it") }
    }
}
