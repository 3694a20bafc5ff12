/*
 * Wraps Glide to load images into an ImageView in a few fixed styles and holds no state of its
 * own. loadWithGlide and loadWebp request a GifDrawable, bypass the memory cache and use a
 * listener to make the animation play once. loadWithCallback crops both static images and animated
 * WebP with one shared CenterCrop and reports the result together with the drawable. load,
 * loadWithPlaceholder, loadCenterCrop and loadCenterCropWithListener differ only in their
 * defaults, and all of them funnel into loadWithOptions. Exceptions thrown while a request is
 * being built are turned into a failure callback.
 */
package app.image.glide

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.presenter.ImageConstants
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import okhttp3.OkHttpClient

object ImageLoader {

    /**
     * 空实现，传入的参数不会被使用
     */
    fun init(context: Context, okHttpClient: OkHttpClient) {
    }

    /**
     * 使用Glide直接加载图片（不设置占位图）
     */
    fun loadWithGlide(glide: RequestManager, url: Any?, view: ImageView?) {
        // A null view ends the call before any request exists.
        view ?: return
        // skipMemoryCache(true) makes each call decode the source again rather than reuse a
        // drawable held in memory.
        glide.asGif()
            .load(url)
            .skipMemoryCache(true)
            .listener(GifLoopOnceListener())
            .into(view)
    }

    /**
     * 使用Glide直接加载图片（带加载回调）
     * @param view ImageView
     * @param url 图片URL
     * @param callback 加载完成回调，参数为(是否成功, drawable)
     */
    fun loadWithCallback(
        view: ImageView?,
        url: Any?,
        callback: ((Boolean, Drawable?) -> Unit)? = null
    ) {
        // With a null view the callback is never invoked, not even with false.
        view ?: return
        
        // Only errors thrown while building or starting the request reach the catch; load failures
        // arrive through DrawableResultListener instead.
        try {
            // One instance is given to optionalTransform and, wrapped, to optionalTransform for
            // WebpDrawable, so both share it.
            val transformation = CenterCrop()
            Glide.with(view.context)
                .load(url)
                .load(url)
                .apply(RequestOptions()
                    .placeholder(ImageConstants.DEFAULT_RES_ID)
                    .error(ImageConstants.DEFAULT_RES_ID)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .optionalTransform(transformation)
                .let { requestBuilder ->
                    requestBuilder
                        .optionalTransform(
                            WebpDrawable::class.java, WebpDrawableTransformation(transformation))
                        .listener(DrawableResultListener(view, url, callback))
                        .into(view)
                }
        } catch (e: Exception) {
            // Gives callers the same (false, null) result they get from a failed load.
            callback?.invoke(false, null)
        }
    }

    /**
     * 使用Glide加载WebP图片（针对WebP优化）
     */
    fun loadWebp(glide: RequestManager, url: Any?, view: ImageView?) {
        view ?: return
        // Here FitCenter, not CenterCrop, scales the animated WebP frames.
        glide.asGif()
            .load(url)
            .skipMemoryCache(true)
            .listener(GifLoopOnceSilentListener())
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(FitCenter()))
            .into(view)
    }

    /**
     * 加载图片（CenterCrop，使用默认占位/错误图）
     */
    fun load(view: ImageView, url: Any?) {
        // Example: load(iv, url) becomes loadWithOptions(iv, url, isCircle = false, isCenterCrop =
        // true, DEFAULT_RES_ID, DEFAULT_RES_ID, null).
        loadCenterCropWithListener(view, url, true, null)
    }

    /**
     * 加载图片（无默认占位/错误图）
     */
    fun loadWithPlaceholder(
        view: ImageView,
        url: Any?,
        errorRes: Int = 0,
        placeholderRes: Int = 0
    ) {
        // isCenterCrop keeps its default of true, so images are always cropped here.
        loadCenterCrop(view, url, errorRes = errorRes, placeholderRes = placeholderRes)
    }

    /**
     * 加载图片（可选择是否使用CenterCrop）
     */
    fun loadCenterCrop(
        view: ImageView,
        url: Any?,
        isCenterCrop: Boolean = true,
        errorRes: Int = 0,
        placeholderRes: Int = 0
    ) {
        // isCircle is always false from this entry point, and no callback is passed.
        loadWithOptions(
            view = view,
            url = url,
            isCircle = false,
            isCenterCrop = isCenterCrop,
            errorRes = errorRes,
            placeholderRes = placeholderRes
        )
    }

    /**
     * 加载图片（带加载完成回调）
     * @param isCenterCrop true则使用CenterCrop（裁剪）
     */
    fun loadCenterCropWithListener(
        view: ImageView,
        url: Any?,
        isCenterCrop: Boolean = true,
        onLoadEnd: ((success: Boolean) -> Unit)? = null
    ) {
        // 默认的错误图与占位图
        val errorRes = ImageConstants.DEFAULT_RES_ID
        // One resource serves as both the placeholder and the error image.
        val placeholderRes = errorRes
        
        loadWithOptions(
            view = view,
            url = url,
            isCircle = false,
            isCenterCrop = isCenterCrop,
            errorRes = errorRes,
            placeholderRes = placeholderRes,
            onLoadEnd = onLoadEnd
        )
    }

    /**
     * 统一的图片加载方法
     * @param view ImageView
     * @param url 图片URL
     * @param isCircle 是否加载圆形图片
     * @param isCenterCrop true则使用CenterCrop（裁剪）
     * @param errorRes 错误图资源ID
     * @param placeholderRes 占位图资源ID
     * @param onLoadEnd 加载完成回调，参数为是否成功
     */
    fun loadWithOptions(
        view: ImageView,
        url: Any?,
        isCircle: Boolean = false,
        isCenterCrop: Boolean = true,
        errorRes: Int = 0,
        placeholderRes: Int = 0,
        onLoadEnd: ((success: Boolean) -> Unit)? = null
    ) {
        try {
            // centerCrop is added only when isCenterCrop is true; the placeholder and error ids
            // pass through unchanged.
            val options = RequestOptions()
                .placeholder(placeholderRes)  // 占位图
                .error(errorRes)              // 错误图
                .let { if (isCenterCrop) it.centerCrop() else it }
            
            val requestBuilder = Glide.with(view.context)
                .load(url)
                .apply(options)
            
            if (isCircle) {
                requestBuilder.centerCrop()
            }
            
            // 检查Activity是否已销毁
            if (view.context is Activity) {
                val activity = view.context as Activity
                // Returning here starts no request, so onLoadEnd is not called.
                if (activity.isDestroyed) return
            }
            
            // into starts the load, and DrawableCallbackListener turns its outcome into
            // onLoadEnd(true) or onLoadEnd(false).
            requestBuilder
                .listener(DrawableCallbackListener(onLoadEnd))
                .into(view)
        } catch (e: Exception) {
            // A synchronous failure therefore reports the same false as a failed load.
            onLoadEnd?.invoke(false)
        }
    }
}
