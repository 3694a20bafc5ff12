package app.image.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import g.h.a.s.a
import g.h.a.s.p.q
import g.h.a.w.g_2
import g.h.a.w.l.p

/**
 * Forwards d as (true, resource) and c as (false, null); a null callback makes both no-ops.
 */
class DrawableResultListener(
    private val view: ImageView,
    private val url: Any?,
    private val callback: ((Boolean, Drawable?) -> Unit)?
) : g_2<Drawable> {
    override fun d(
        resource: Drawable?,
        model: Any?,
        target: p<Drawable>?,
        dataSource: a?,
        isFirstResource: Boolean
    ): Boolean {
        callback?.invoke(true, resource)
        return false
    }

    override fun c(e: q?, model: Any?, target: p<Drawable>?, isFirstResource: Boolean): Boolean {
        // The error e is not passed on.
        callback?.invoke(false, null)
        return false
    }
}
