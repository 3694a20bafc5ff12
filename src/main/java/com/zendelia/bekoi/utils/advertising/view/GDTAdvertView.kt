/*
 * Shows one native ad from the com.qq.e ad SDK inside a FrameLayout that stays hidden until an ad
 * is ready. loadAdvert requests a single ad and keeps the first result in nativeUnifiedADData. For
 * pattern 2 it caches the video before calling showAd; other patterns call showAd at once. showAd
 * fills the texts and image through renderAdUi, binds the views and, for video, the MediaView,
 * then attaches an event listener that keeps the action label in step with appStatus. Results go
 * out through adListener, and onDestroy releases the held ad.
 */
package com.zendelia.bekoi.utils.advertising.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.imageview.ShapeableImageView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.VideoPreloadListener
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.zendelia.bekoi.utils.advertising.CodeSeat
import com.zendelia.rrsjl.R

import app.image.glide.ImageLoader
import app.base.util.log.Logger
import com.zendelia.rrsjl.R.id as Id

/**
 * Callers drive it through the IAdvertView members: set adListener, call loadAdvert, then forward
 * onDestroy.
 */
class GDTAdvertView : FrameLayout, IAdvertView {

    constructor(context: Context) : super(
        context
    )

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The layout is inflated straight into this FrameLayout, so every findViewById below searches
     * that inflated tree; GONE keeps it out of layout until showAd.
     */
    init {
        LayoutInflater.from(this.context).inflate(
            R.layout.layout_gdtadvert_view,
            this
        )
        visibility = View.GONE
    }

    /**
     * Every call goes through ?., so with no listener set the events are only logged.
     */
    override var adListener: AdvertListener? = null
    /**
     * It is assigned in onADLoaded even when the result list is empty, so a later empty load drops
     * the previous reference without destroying it.
     */
    private var nativeUnifiedADData: NativeUnifiedADData? = null
    private var tag: String = "GDTAdvertView"

    override fun loadAdvert(context: Context, codeSeat: CodeSeat, parentViewWidth: Int) {
        val unifiedAD = NativeUnifiedAD(
            context,
            codeSeat.codeSeatNum,
            object : NativeADUnifiedListener {
                override fun onADLoaded(nativeADUnifiedData: MutableList<NativeUnifiedADData>?) {
                    // Success is reported before the list is checked, so a null or empty list ends
                    // here with no show or fail callback.
                    adListener?.adLoadSuccess()
                    Logger.log(tag, "GDTAd====onADLoaded===" + nativeADUnifiedData?.size)
                    // Only the first ad is used; loadData(1) asks for one.
                    val adData = nativeADUnifiedData?.firstOrNull()
                    nativeUnifiedADData = adData
                    if (adData != null) {
                        // Pattern 2 is treated as video here and in showAd. Showing waits for
                        // onVideoCached, so a failed cache reports adShowFail and the view stays
                        // GONE.
                        if (adData.adPatternType == 2) {
                            // 视频广告先预加载视频，缓存完成后再展示
                            adData.preloadVideo(object : VideoPreloadListener {
                                override fun onVideoCacheFailed(errorNo: Int, msg: String) {
                                    Logger.log(
                                        tag,
                                        "GDTAd====onVideoCacheFailed===" + errorNo + "======" + msg
                                    )
                                    adListener?.adShowFail()
                                }

                                override fun onVideoCached() {
                                    Logger.log(tag, "GDTAd====onVideoCached")
                                    // Runs from the SDK callback with the context captured by
                                    // loadAdvert, which is later handed to bindAdToView.
                                    showAd(context,adData)
                                }
                            });
                        } else {
                            showAd(context, adData);
                        }
                        // For video this log comes before onVideoCached, because the preload only
                        // starts here.
                        Logger.log(tag, "GDTAd====adPatternType is " + adData.adPatternType);
                    }
                }

                override fun onNoAD(adError: AdError?) {
                    // A failed request reports adLoadFail and leaves the view hidden; adError may
                    // be null, so its fields print as null.
                    adListener?.adLoadFail()
                    Logger.log(tag, "GDTAd====onNoAD===" + adError?.errorCode + "======" + adError?.errorMsg);
                }
            })
        // The request is asynchronous; results arrive only through the listener above.
        unifiedAD.loadData(1)
    }

    /**
     * Order matters: visibility and content are set first, then the views are bound, then video
     * and events are hooked up, and finally the action label is set once.
     */
    fun showAd(context: Context, data: NativeUnifiedADData) {
        adListener?.adShowSuccess()
        visibility = View.VISIBLE
        renderAdUi(data)
        // Both lists get the same five views; any id missing from the layout is skipped by ?.let
        // rather than failing.
        val clickViews: ArrayList<View> = ArrayList()
        this.findViewById<TextView>(Id.tv_ad_title)?.let { clickViews.add(it) }
        this.findViewById<TextView>(Id.tv_ad_desc)?.let { clickViews.add(it) }
        this.findViewById<ShapeableImageView>(Id.iv_ad_image)?.let { clickViews.add(it) }
        this.findViewById<MediaView>(Id.mv_ad_media)?.let { clickViews.add(it) }
        this.findViewById<TextView>(Id.tv_ad_action)?.let { clickViews.add(it) }
        val clickableViews: ArrayList<View> = ArrayList()
        this.findViewById<TextView>(Id.tv_ad_title)?.let { clickableViews.add(it) }
        this.findViewById<TextView>(Id.tv_ad_desc)?.let { clickableViews.add(it) }
        this.findViewById<ShapeableImageView>(Id.iv_ad_image)?.let { clickableViews.add(it) }
        this.findViewById<MediaView>(Id.mv_ad_media)?.let { clickableViews.add(it) }
        this.findViewById<TextView>(Id.tv_ad_action)?.let { clickableViews.add(it) }
        // Binding happens only if the container exists; without it the SDK never receives the
        // click views.
        val gdtContentLayout = this.findViewById<NativeAdContainer>(Id.nac_ad_container)
        gdtContentLayout?.let {
            data.bindAdToView(
                context, it, null,
                clickViews, clickableViews
            )
        }

        // This runs after renderAdUi, which set pattern 2 to image VISIBLE and media GONE; it
        // reverses that. INVISIBLE keeps the image's space in the layout while the video shows.
        if (data.adPatternType == 2) {
            val imageView = this.findViewById<ShapeableImageView>(Id.iv_ad_image)
            imageView?.visibility = View.INVISIBLE
            val mediaView = this.findViewById<MediaView>(Id.mv_ad_media)
            mediaView?.visibility = View.VISIBLE
            mediaView?.let {
                // The video options come from getVideoOption; the media listener below only logs
                // and forwards nothing to adListener.
                data.bindMediaView(
                    it,
                    getVideoOption(),
                    object : NativeADMediaListener {
                        override fun onVideoInit() {
                            Logger.log(tag, "onVideoInit: ")
                        }

                        override fun onVideoLoading() {
                            Logger.log(tag, "onVideoLoading: ")
                        }

                        override fun onVideoReady() {
                            Logger.log(tag, "onVideoReady")
                        }

                        override fun onVideoStart() {
                            Logger.log(tag, "onVideoStart")
                        }

                        override fun onVideoPause() {
                            Logger.log(tag, "onVideoPause: ")
                        }

                        override fun onVideoError(error: AdError) {
                            Logger.log(tag, "onVideoError: ")
                        }

                        override fun onVideoLoaded(videoDuration: Int) {
                            Logger.log(tag, "onVideoLoaded: ")
                        }

                        override fun onVideoResume() {
                            Logger.log(tag, "onVideoResume: ")
                        }

                        override fun onVideoCompleted() {
                            Logger.log(tag, "onVideoCompleted: ")
                        }

                        override fun onVideoClicked() {
                            Logger.log(tag, "onVideoClicked")
                        }

                        override fun onVideoStop() {
                            Logger.log(tag, "onVideoStop")
                        }
                    })
            }

        }
        // 设置广告事件监听
        data.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                Logger.log(tag, "onADExposed: ")
            }

            // Only clicks are forwarded to adListener; exposure, errors and status changes stay
            // inside this view.
            override fun onADClicked() {
                adListener?.adClick()
                Logger.log(
                    tag,
                    "onADClicked:  clickUrl: " + (NativeUnifiedADData.ext["clickUrl"] as String?)
                )
            }

            override fun onADError(error: AdError) {
                Logger.log(
                    tag,
                    "onADError error code :" + error.errorCode + "  error msg: " + error.errorMsg
                )
            }

            // The label is recomputed on each status change so that it follows appStatus and,
            // while downloading, progress.
            override fun onADStatusChanged() {
                Logger.log(tag, "onADStatusChanged: ")
                updateAdAction(this@GDTAdvertView.findViewById<TextView>(Id.tv_ad_action), data)
            }

        })
        // Sets the first label right away instead of waiting for a status event.
        updateAdAction(this.findViewById<TextView>(Id.tv_ad_action), data)
    }

    /**
     * Lifecycle hook left empty; only onDestroy does work.
     */
    override fun onResume() {

    }

    override fun onPause() {

    }

    /**
     * Destroying and nulling makes a repeat call a no-op through ?.
     */
    override fun onDestroy() {
        nativeUnifiedADData?.destroy()
        nativeUnifiedADData = null
    }


    /**
     * 渲染广告
     * @param data NativeUnifiedADData
     */
    private fun renderAdUi(data: NativeUnifiedADData) {
        // The image source is chosen by adPatternType. A pattern not listed leaves both views as
        // the layout defines them, but the texts and logo are still set.
        val imageView = this.findViewById<ShapeableImageView>(Id.iv_ad_image)
        val mediaView = this.findViewById<MediaView>(Id.mv_ad_media)
        // 填充 广告样式
        when (data.adPatternType) {
            // Pattern 3 takes the first entry of imgList; getOrNull gives null for an empty list
            // instead of throwing.
            3 -> {
                imageView?.visibility = View.VISIBLE
                mediaView?.visibility = View.GONE
                imageView?.apply {
                    ImageLoader.loadCenterCropWithListener(
                        this,
                        data.imgList.getOrNull(0),
                        false
                    )
                }
            }
            // Pattern 2 also lands here and shows imgUrl; showAd later swaps in the MediaView.
            1, 2 -> {
                imageView?.visibility = View.VISIBLE
                mediaView?.visibility = View.GONE
                imageView?.apply {
                    ImageLoader.loadCenterCropWithListener(
                        this,
                        data.imgUrl,
                        false
                    )
                }
            }
            // One image with title and description: the image shows, as for patterns 1 and 2.
            4 -> {
                imageView?.visibility = View.VISIBLE
                mediaView?.visibility = View.GONE
                imageView?.apply {
                    ImageLoader.loadCenterCropWithListener(this, data.imgUrl, false)
                }
            }
        }
        // 填充 广告描述

        this.findViewById<TextView>(Id.tv_ad_desc)?.apply {
            text = data.desc
        }
        // 填充 广告标题
        this.findViewById<TextView>(Id.tv_ad_title)?.let {
            it.text = data.title
        }

        // Runs after the texts are filled, and the move it posts runs after the next layout pass.
        setGDTLogoLocation()
    }

    /**
     * The second child of the container is treated as the SDK's logo and moved into cl_ad_content.
     */
    private fun setGDTLogoLocation() {
        val gdtContentLayout = this.findViewById<NativeAdContainer>(Id.nac_ad_container)
        gdtContentLayout?.let {
            // Posting defers the work until after layout, so logoView.width and height are
            // measured values rather than 0.
            it.post {
                // With fewer than two children nothing is moved.
                if (it.childCount >= 2) {
                    val gdtLogoView = it.getChildAt(1)
                    gdtLogoView?.let { logoView ->
                        it.removeView(logoView)
                        // The logo keeps its measured pixel size and is pinned to the bottom-right
                        // corner of iv_img.
                        val lp = ConstraintLayout.LayoutParams(logoView.width, logoView.height)
                        lp.bottomToBottom = R.id.iv_img
                        lp.rightToRight = R.id.iv_img
                        logoView.layoutParams = lp
                        // It is removed first because a view can have only one parent; adding it
                        // while attached elsewhere throws.
                        this.findViewById<ConstraintLayout>(Id.cl_ad_content)?.addView(logoView)
                    }
                }
            }
        }
    }


    /**
     * The background image is reloaded on every call, so once per status change as well as the
     * first time.
     */
    private fun updateAdAction(view: TextView?, data: NativeUnifiedADData) {
        this.findViewById<ImageView>(Id.iv_ad_action_bg)?.apply {
            ImageLoader.loadCenterCropWithListener(this, R.mipmap.ic_advert_bg_gif, false)
        }
        view?.apply {
            // appStatus 0, 32 and any unlisted value show the download text; 1 shows launch, 8
            // shows install, 16 shows a download-failed retry text.
            when (data.appStatus) {
                0, 32 -> {
                    text = "下载"
                }
                4 -> {
                    // Shows download progress as a percentage; a progress of 37 becomes "37%".
                    text = data.progress.toString() + "%"
                }
                1 -> {
                    text = "启动"
                }
                16 -> {
                    text = "下载失败，重新下载"
                }
                8 -> {
                    text = "安装"
                }
                else -> {
                    text = "下载"
                }
            }
        }
    }


    /**
     * Autoplay starts muted, the detail page plays with sound, a cover image and progress bar are
     * shown, and user controls on the inline player are off.
     */
    private fun getVideoOption(): VideoOption {
        return VideoOption.Builder()
            .setAutoPlayPolicy(1)
            .setAutoPlayMuted(true)
            .setDetailPageMuted(false)
            .setNeedCoverImage(true)
            .setNeedProgressBar(true)
            .setEnableDetailPage(true)
            .setEnableUserControl(false)
            .build()
    }
}
