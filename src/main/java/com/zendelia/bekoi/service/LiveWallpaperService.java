/*
 * Runs a live wallpaper that paints a still image: the bundled splash picture in preview, and the
 * current system wallpaper on the home screen. Both pictures are cached in static fields shared by
 * all engines and loaded lazily by the first frame that needs them. The preview copy is recycled
 * once a non-preview frame is drawn. A frame is drawn only when the surface changes.
 */
package com.zendelia.bekoi.service;

import app.config.Config;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.zendelia.rrsjl.R;

import com.blankj.utilcode.util.SizeUtils;

public class LiveWallpaperService extends WallpaperService {
    public LiveWallpaperEngine engine;
    public HandlerThread workerThread;
    public Handler handler;

    /**
     * Static, so they outlive any one engine; null means load again on the next frame.
     */
    public static Bitmap wallpaperBitmap;
    public static Bitmap previewBitmap;

    public static Bitmap loadSplashBitmap() {
        return BitmapFactory.decodeResource(Config.INSTANCE.getContext().getResources(), R.drawable.ic_splash);
    }

    public static Bitmap getSystemWallpaper() {
        Drawable drawable = WallpaperManager.getInstance(Config.INSTANCE.getContext()).getDrawable();
        return drawable != null ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        workerThread = new HandlerThread("wallpaper");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    @Override
    public Engine onCreateEngine() {
        engine = new LiveWallpaperEngine();
        return engine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        workerThread.quit();
        workerThread = null;
    }

    public class LiveWallpaperEngine extends Engine {
        public Paint paint;

        public LiveWallpaperEngine() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);

            // set false to not get percent offset
            setOffsetNotificationsEnabled(false);
        }

        public final void drawFrame(SurfaceHolder holder) {
            Bitmap bitmap;
            if (isPreview()) {
                if (previewBitmap == null) {
                    previewBitmap = loadSplashBitmap();
                }
                bitmap = previewBitmap;
            } else {
                if (wallpaperBitmap == null) {
                    wallpaperBitmap = getSystemWallpaper();
                }
                bitmap = wallpaperBitmap;

                // clear preview bitmap
                if (previewBitmap != null) {
                    // Recycled and cleared so a later preview frame decodes the splash again
                    // rather than drawing a recycled bitmap.
                    previewBitmap.recycle();
                    previewBitmap = null;
                }
            }

            if (bitmap != null) {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Rect dstRect;
                    if (isPreview()) {
                        // 预览界面
                        dstRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight() - SizeUtils.dp2px(60.0F));
                    } else {
                        dstRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                        cropSourceToAspect(srcRect, dstRect);   // 默认按屏幕比例截取
                    }

                    // The grey fill shows wherever the picture does not reach, such as that bottom
                    // strip in preview.
                    canvas.drawColor(Color.parseColor("#CCCCCC"));
                    canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        /**
         * Trims the source evenly on both sides so its aspect matches the destination, a centred
         * crop; integer division can leave a pixel off. With src 1000x1000 and dst 500x1000,
         * 1000*1000/500 = 2000 > 1000, so minus = (1000 - 500)/2 = 250 and src spans x 250..750,
         * the same 1:2 shape as dst.
         */
        public final void cropSourceToAspect(Rect src, Rect dst) {
            if (src.width() * dst.height() / dst.width() > src.height()) {
                int minus = (src.width() - dst.width() * src.height() / dst.height()) / 2;
                src.left += minus;
                src.right -= minus;
            } else {
                int minus = (src.height() - dst.height() * src.width() / dst.width()) / 2;
                src.top += minus;
                src.bottom -= minus;
            }
        }

        /**
         * Shrinks the destination instead, giving a centred fit with bars. With src 1000x500 and
         * dst 1000x1000, 1000*500/1000 = 500 is not above 1000, so minus = (1000 - 500)/2 = 250
         * and dst spans y 250..750.
         */
        public final void cropDestToAspect(Rect src, Rect dst) {
            if (dst.width() * src.height() / src.width() > dst.height()) {
                int minus = (dst.width() - src.width() * dst.height() / src.height()) / 2;
                dst.left += minus;
                dst.right -= minus;
            } else {
                int minus = (dst.height() - src.height() * dst.width() / src.width()) / 2;
                dst.top += minus;
                dst.bottom -= minus;
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            drawFrame(holder);
        }
    }
}
