/*
 * Passes a Glide drawable request's outcome, with the loaded drawable on success, to a
 * two-argument callback that ImageLoader.loadWithCallback uses. Both methods return false, so
 * Glide still places the drawable or error image into the target.
 */
package app.image.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Forwards onResourceReady as (true, resource) and onLoadFailed as (false, null); a null callback
 * makes both no-ops.
 */
class DrawableResultListener(
    private val view: ImageView,
    private val url: Any?,
    private val callback: ((Boolean, Drawable?) -> Unit)?
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // The resource is passed on as Glide hands it over, so it is typed nullable despite the
        // success flag.
        callback?.invoke(true, resource)
        return false
    }

    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
    ): Boolean {
        callback?.invoke(false, null)
        return false
    }
}
