/*
 * Adapts a Glide drawable request's outcome to a single Boolean callback: a ready resource reports
 * true and a failed load reports false. Both methods return false, so Glide still applies the
 * result to the target itself.
 */
package app.image.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Maps onResourceReady to callback(true) and onLoadFailed to callback(false); a null callback is
 * accepted.
 */
class DrawableCallbackListener(
    private val callback: ((Boolean) -> Unit)?
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        callback?.invoke(true)
        // Returning false leaves Glide to put the drawable into the target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
    ): Boolean {
        callback?.invoke(false)
        return false
    }
}
