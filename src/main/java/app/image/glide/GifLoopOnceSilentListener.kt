/*
 * Makes each GIF delivered by a Glide request play its animation once. ImageLoader.loadWebp
 * attaches this listener, while loadWithGlide uses the identical GifLoopOnceListener.
 */
package app.image.glide

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Same body as GifLoopOnceListener: setLoopCount(1) in onResourceReady, and false from both
 * onResourceReady and onLoadFailed.
 */
class GifLoopOnceSilentListener : RequestListener<GifDrawable> {
    override fun onResourceReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // A loop count of 1 stops the animation after one pass instead of repeating it.
        resource?.setLoopCount(1)
        return false
    }

    override fun onLoadFailed(
        e: GlideException?, model: Any, target: Target<GifDrawable>, isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide show the error drawable, if one is set.
        return false
    }
}
