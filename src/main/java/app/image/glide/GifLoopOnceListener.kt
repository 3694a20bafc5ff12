package app.image.glide

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Calls setLoopCount(1) on each GifDrawable reaching onResourceReady; both onResourceReady and
 * onLoadFailed return false and do nothing else.
 */
class GifLoopOnceListener : RequestListener<GifDrawable> {
    override fun onResourceReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        resource?.setLoopCount(1)
        return false
    }

    override fun onLoadFailed(
        e: GlideException?, model: Any, target: Target<GifDrawable>, isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
