package app.image.glide

import com.bumptech.glide.load.resource.gif.GifDrawable
import g.h.a.s.a
import g.h.a.s.p.q
import g.h.a.w.g_2
import g.h.a.w.l.p

/**
 * Calls q(1) on each GifDrawable reaching d; both d and c return false and do nothing else.
 */
class GifLoopOnceListener : g_2<GifDrawable> {
    override fun d(
        resource: GifDrawable,
        model: Any,
        target: p<GifDrawable>,
        dataSource: a,
        isFirstResource: Boolean
    ): Boolean {
        resource?.q(1)
        return false
    }

    override fun c(e: q?, model: Any, target: p<GifDrawable>, isFirstResource: Boolean): Boolean {
        return false
    }
}
