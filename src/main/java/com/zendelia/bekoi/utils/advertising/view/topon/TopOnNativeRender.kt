/*
 * Turns a native ad delivered through the AnyThink SDK into views inside the host ATNativeAdView.
 * createView inflates the self-rendered layout, and renderAdView then fills it in one of two ways:
 * an express ad's own view is placed straight into the host, while a self-rendered ad has its
 * text, images and media bound into the inflated layout. Each render rebuilds clickView from
 * scratch, so callers should read getClickViews only after renderAdView has run. A null ad clears
 * the host and calls showFail.
 */
package com.zendelia.bekoi.utils.advertising.view.topon

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.anythink.nativead.api.ATNativeAdView
import com.google.android.material.imageview.ShapeableImageView
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.zendelia.rrsjl.R

import app.image.glide.ImageLoader
import com.zendelia.rrsjl.R.id as Id
import app.base.util.log.Logger

import com.anythink.nativead.api.ATNativeAdRenderer
import com.anythink.nativead.unitgroup.api.CustomNativeAd

class TopOnNativeRender(
    private var anyThinkNativeAdView: ATNativeAdView,
    private var showFail: () -> Unit
) : ATNativeAdRenderer<CustomNativeAd> {
    /**
     * Cleared at the start of every renderAdView, and getClickViews hands back this same list
     * object, so a caller holding it sees its contents change on the next render.
     */
    private val clickView = mutableListOf<View>()

    /**
     * 将GDT广告的Logo移到广告信息区域，对齐到图片的右下角
     */
    private fun setGDTLogoLocation(anyThinkNativeAdView: ViewGroup) {
        // Deferred with post so that the child lookup runs after the current call returns, when
        // the host's first child may already be a NativeAdContainer.
        anyThinkNativeAdView.post {
            if (anyThinkNativeAdView.childCount > 0) {
                val adContainer = anyThinkNativeAdView.getChildAt(0)
                // Acts only when that container has at least two children, and treats the one at
                // index 1 as the logo to move.
                if (adContainer is NativeAdContainer && adContainer.childCount >= 2) {
                    val view = adContainer.getChildAt(1)
                    view?.let {
                        // The view must leave its old parent before addView. Its current width and
                        // height are reused, so a view not yet laid out would get 0 by 0.
                        adContainer.removeView(it)
                        val layoutParams = ConstraintLayout.LayoutParams(
                            it.width,
                            it.height
                        )
                        // Pins the logo's bottom and right edges to iv_img, placing it in that
                        // image's bottom-right corner.
                        layoutParams.bottomToBottom = R.id.iv_img
                        layoutParams.rightToRight = R.id.iv_img
                        it.layoutParams = layoutParams
                        val cl_ad_info: ConstraintLayout? = anyThinkNativeAdView.findViewById(Id.cl_ad_info)
                        cl_ad_info?.addView(view)
                    }
                }
            }
        }
    }

    override fun createView(context: Context?, networkType: Int): View? {
        Logger.log("TopOnAdvertView", "networkType:$networkType")
        // networkType is only logged, and the same layout is inflated for every network. The null
        // root means the layout's own root params are not resolved against a parent.
        return LayoutInflater.from(context).inflate(R.layout.layout_gdtadvert_view, null)
    }

    fun getClickViews(): List<View> {
        return clickView
    }

    override fun renderAdView(view: View?, entity: CustomNativeAd?) {
        Logger.log("TopOnAdvertView", "renderAdView")
        clickView.clear()
        // A null ad leaves nothing to show, so the host is emptied before the failure callback
        // runs.
        if (entity == null) {
            anyThinkNativeAdView.removeAllViews()
            showFail.invoke()
        } else {
            if (entity.isNativeExpress) {
                val expressAdView = entity.adMediaView
                (expressAdView.parent as? ViewGroup)?.removeAllViews()
                anyThinkNativeAdView.removeAllViews()
                val layoutParams = anyThinkNativeAdView.layoutParams
                // Width wrapping and horizontal centering apply only when the host sits in a
                // FrameLayout. Reassigning layoutParams afterwards makes the host lay itself out
                // again.
                if (layoutParams is FrameLayout.LayoutParams) {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                }
                anyThinkNativeAdView.layoutParams = layoutParams
                anyThinkNativeAdView.addView(expressAdView)
                anyThinkNativeAdView.setBackgroundResource(R.drawable.dialog_bg_8)
                // For express ads the whole host is the single click target.
                clickView.add(anyThinkNativeAdView)
            } else {
                view?.findViewById<ConstraintLayout>(Id.cl_ad_info)?.visibility =
                    View.VISIBLE
                view?.findViewById<TextView>(Id.description)?.text = entity.descriptionText
                view?.findViewById<TextView>(Id.title)?.text = entity.title
                view?.findViewById<ImageView>(Id.iv_gif_spot)?.also {
                    ImageLoader.loadCenterCropWithListener(it, R.mipmap.ic_advert_bg_gif, false)
                }
                view?.findViewById<TextView>(Id.tv_call_to_action)?.text = entity.callToActionText
                view?.findViewById<MediaView?>(Id.media_view)?.visibility = View.GONE
                // Gets the host rather than the inflated view, because the logo is looked up among
                // the host's children.
                setGDTLogoLocation(anyThinkNativeAdView)
                // 有媒体View时放入容器，否则加载主图
                val adMediaView = entity.adMediaView
                // With no media view, the main image URL is loaded into iv_main_img instead.
                if (adMediaView == null) {
                    view?.findViewById<ShapeableImageView>(Id.iv_main_img)
                        ?.run {
                            ImageLoader.loadCenterCropWithListener(
                                this,
                                entity.mainImageUrl,
                                false
                            )
                        }
                } else {
                    // Empties the container first so that repeated renders do not stack media
                    // views.
                    view?.findViewById<FrameLayout?>(Id.fl_media_container)?.removeAllViews()
                    (adMediaView.parent as? ViewGroup)?.removeAllViews()
                    view?.findViewById<FrameLayout?>(Id.fl_media_container)
                        ?.addView(adMediaView)
                }
                // 把所有的view都加入到可点击的list中
                view?.findViewById<TextView>(Id.description)
                    ?.also { clickView.add(it) }
                view?.findViewById<TextView>(Id.title)?.also { clickView.add(it) }
                view?.findViewById<ImageView>(Id.iv_gif_spot)
                    ?.also { clickView.add(it) }
                view?.findViewById<TextView>(Id.tv_call_to_action)
                    ?.also { clickView.add(it) }
                view?.findViewById<MediaView>(Id.media_view)
                    ?.also { clickView.add(it) }
                // Any view missing from the layout is skipped, so the list may hold fewer than six
                // entries.
                view?.findViewById<FrameLayout>(Id.fl_media_container)
                    ?.also { clickView.add(it) }
            }
        }
    }
}
