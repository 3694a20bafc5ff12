/*
 * Checks what LiveWallpaperService draws for its two kinds of engine. The system wallpaper bitmap
 * is put into the service's static field before setup; each engine is then created by the service,
 * marked as preview or not by attach, and drawn by calling onSurfaceChanged with a holder whose
 * canvases paint a 100 by 200 bitmap. The test reads that bitmap back pixel by pixel.
 */
package com.zendelia.bekoi.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.service.wallpaper.WallpaperService
import android.view.Surface
import android.view.SurfaceHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveWallpaperTest {

    /** A surface that draws into [screen]. */
    private fun holder(screen: Bitmap) = object : SurfaceHolder {
        override fun lockCanvas() = Canvas(screen)
        override fun lockCanvas(dirty: Rect?) = Canvas(screen)
        override fun unlockCanvasAndPost(canvas: Canvas) {}
        override fun addCallback(callback: SurfaceHolder.Callback?) {}
        override fun removeCallback(callback: SurfaceHolder.Callback?) {}
        override fun isCreating() = false
        override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
        override fun getSurface(): Surface? = null
        override fun getSurfaceFrame() = Rect(0, 0, screen.width, screen.height)
    }

    /** What the system does when it attaches [engine]: it says whether the engine is a preview. */
    private fun attach(engine: WallpaperService.Engine, preview: Boolean) {
        // An engine reads its preview flag from a wrapper object; allocateInstance creates one
        // without running a constructor, and only mIsPreview is set on it.
        val unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }
        val unsafe = unsafeField.get(null)
        val wrapperClass = Class.forName("android.service.wallpaper.WallpaperService\$IWallpaperEngineWrapper")
        val wrapper = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, wrapperClass)
        wrapperClass.getDeclaredField("mIsPreview").apply { isAccessible = true }.setBoolean(wrapper, preview)
        // Installing the wrapper in mIWallpaperEngine makes the engine report the given flag as
        // its preview state.
        WallpaperService.Engine::class.java.getDeclaredField("mIWallpaperEngine").apply { isAccessible = true }.set(engine, wrapper)
    }

    private fun draw(engine: WallpaperService.Engine): Bitmap {
        val screen = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)
        // Drawing is triggered by the surface change; the format and size given match the bitmap.
        engine.onSurfaceChanged(holder(screen), PixelFormat.RGBA_8888, 100, 200)
        return screen
    }

    @Test
    fun theWallpaperDrawsTheSystemWallpaperAndItsPreviewTheSplash() {
        val wallpaper = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // The system wallpaper as the service read it (Robolectric's WallpaperManager cannot hold one on this SDK).
        LiveWallpaperService.wallpaperBitmap = wallpaper
        val service = Robolectric.setupService(LiveWallpaperService::class.java)
        // The chooser's preview engine first, then the wallpaper's own.
        val preview = service.onCreateEngine().also { attach(it, preview = true) }
        val wallpaperEngine = service.onCreateEngine().also { attach(it, preview = false) }

        // A 50 by 100 blue wallpaper is drawn onto the 100 by 200 screen, and its centre pixel
        // must be blue.
        assertEquals(Color.BLUE, draw(wallpaperEngine).getPixel(50, 100))
        val previewScreen = draw(preview)
        // The preview shows the splash image, whose pixel at (50, 50) must be #FF3332.
        assertEquals(Color.parseColor("#FF3332"), previewScreen.getPixel(50, 50))
        // The strip below the preview image stays grey.
        assertEquals(Color.parseColor("#CCCCCC"), previewScreen.getPixel(50, 195))
    }
}
