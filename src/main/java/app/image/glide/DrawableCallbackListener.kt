package app.image.glide

import android.graphics.drawable.Drawable
import g.h.a.s.a
import g.h.a.s.p.q
import g.h.a.w.g_2
import g.h.a.w.l.p

/**
 * Maps d to callback(true) and c to callback(false); a null callback is accepted.
 */
class DrawableCallbackListener(
    private val callback: ((Boolean) -> Unit)?
) : g_2<Drawable> {
    override fun d(
        resource: Drawable?,
        model: Any?,
        target: p<Drawable>?,
        dataSource: a?,
        isFirstResource: Boolean
    ): Boolean {
        callback?.invoke(true)
        return false
    }

    override fun c(e: q?, model: Any?, target: p<Drawable>?, isFirstResource: Boolean): Boolean {
        // The error e is not forwarded.
        callback?.invoke(false)
        return false
    }
}
