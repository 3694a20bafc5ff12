/*
 * Loads one TopOn native ad into this FrameLayout and reports its load, show and click events to
 * an AdvertListener. loadAdvert builds an ATNative with a width hint and fires the request. On
 * success it reports adLoadSuccess, then loadAdSuccess takes the ad, adds an ATNativeAdView, hooks
 * up event listeners, renders it through TopOnNativeRender and registers its click views. The
 * fetched NativeAd is kept so the pause, resume and destroy calls can reach it. Each impression
 * copies network details and eCPM into the CodeSeat before adShowSuccess is called.
 */
package com.zendelia.bekoi.utils.advertising.view.topon

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.anythink.nativead.api.ATNativeAdView
import com.zendelia.bekoi.utils.dp
import com.zendelia.bekoi.utils.setTopOnChannelCode
import com.zendelia.bekoi.utils.advertising.CodeSeat
import com.zendelia.bekoi.utils.advertising.view.AdvertListener
import com.zendelia.bekoi.utils.advertising.view.IAdvertView

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventExListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.blankj.utilcode.util.LogUtils

class TopOnAdvertView : FrameLayout, IAdvertView {
    override var adListener: AdvertListener? = null
    /**
     * Set in loadAdvert before the request starts, so the load callback can read the ad from it.
     */
    private var mAtNative: ATNative? = null
    /**
     * The ad last fetched on load success, and the one the lifecycle methods act on; null until a
     * load succeeds.
     */
    private var nativeAd: NativeAd? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Runs only from onNativeAdLoaded, after adLoadSuccess has been reported, so a later render
     * failure shows up as adShowFail.
     */
    private fun loadAdSuccess(codeSeat: CodeSeat, context: Context) {
        val mNativeAd: NativeAd? = mAtNative?.getNativeAd()
        nativeAd = mNativeAd
        val mskView = ATNativeAdView(context)
        // The ad view is attached to this layout before rendering; a new one is added on every
        // successful load.
        addView(mskView)
        // Render errors reported through this callback show up as adShowFail.
        var nativeRender = TopOnNativeRender(mskView) { adListener?.adShowFail() }

        mNativeAd?.setNativeEventListener(object : ATNativeEventExListener {
            override fun onAdImpressed(view: ATNativeAdView, entity: ATAdInfo) {
                LogUtils.e(TAG, "native ad onAdImpressed:\n" + entity)
                // The CodeSeat is filled before adShowSuccess, so the listener can already read
                // the impression's placement, firm and eCPM.
                setAdInfoData(codeSeat, entity)
                adListener?.adShowSuccess()
            }

            override fun onAdClicked(view: ATNativeAdView, entity: ATAdInfo) {
                LogUtils.e(TAG, "native ad onAdClicked:\n" + entity)
                adListener?.adClick()
            }

            override fun onDeeplinkCallback(view: ATNativeAdView, adInfo: ATAdInfo, isSuccess: Boolean) {
                LogUtils.e(TAG, "onDeeplinkCallback:" + adInfo + "--status:" + isSuccess)
            }

            override fun onAdVideoStart(view: ATNativeAdView) {
                LogUtils.e(TAG, "native ad onAdVideoStart")
            }

            override fun onAdVideoEnd(view: ATNativeAdView) {
                LogUtils.e(TAG, "native ad onAdVideoEnd")
            }

            override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) {
                LogUtils.e(TAG, "native ad onAdVideoProgress:" + progress)
            }

        });
        // The close button is only logged; the ad view stays in place.
        mNativeAd?.setDislikeCallbackListener(object : ATNativeDislikeListener() {
            override fun onAdCloseButtonClick(view: ATNativeAdView, entity: ATAdInfo) {
                LogUtils.e(TAG, "native ad onAdCloseButtonClick")
            }
        });

        // A render exception is reported as a failed show; nothing is prepared or shown then.
        try {
            mNativeAd?.renderAdView(mskView, nativeRender)
        } catch (e: Exception) {
            LogUtils.e(TAG, "mNativeAd?.renderAdView error:" + e.printStackTrace())
            adListener?.adShowFail()
            return
        }


        LogUtils.e(TAG, "mNativeAd prepare view size is :" + nativeRender.getClickViews().size);
        // Runs only if renderAdView did not throw, with the click views taken from the renderer
        // after rendering.
        mNativeAd?.prepare(
            mskView,
            nativeRender.getClickViews(),           //可点击的view
            null         //用于自定义的点击事件监听，当你需要在sdk的点击事件上添加自己的逻辑的时候使用
        );
        mskView.visibility = View.VISIBLE

    }

    /**
     * Does nothing if either argument is null; otherwise each impression overwrites the three
     * fields.
     */
    private fun setAdInfoData(codeSeat: CodeSeat?, atAdInfo: ATAdInfo?) {
        if (codeSeat == null || atAdInfo == null) return
        codeSeat.subCodeSeatNum = atAdInfo.networkPlacementId
        codeSeat.subProvider = atAdInfo.networkFirmId
        codeSeat.cpm = atAdInfo.ecpm
    }

    override fun loadAdvert(context: Context, codeSeat: CodeSeat, parentViewWidth: Int) {
        val codeSeatNum = codeSeat.codeSeatNum
        setTopOnChannelCode()
        // Width hint, turned into pixels by dp below.
        val pAdWidth = 250
        val atNative = ATNative(context, codeSeatNum, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                LogUtils.e(TAG, "onNativeAdLoaded")
                adListener?.adLoadSuccess()
                loadAdSuccess(codeSeat, context)
            }

            override fun onNativeAdLoadFail(adError: AdError) {
                LogUtils.e(TAG, "onNativeAdLoadFail, " + adError.fullErrorInfo)
                adListener?.adLoadFail()
            }
        })
        // Stored before makeAdRequest, since onNativeAdLoaded reads the ad back from this field.
        mAtNative = atNative
        atNative.apply {
            setLocalExtra(hashMapOf<String, Any>().apply {
                put(
                    "key_width",
                    pAdWidth.dp//期望View的宽度，可不传递，自适应
                )
                // A height of 0 is what goes to the SDK here.
                put(
                    "key_height",
                    0 //期望View的高度，可不传递，自适应
                )
            });
            makeAdRequest()
        }
    }

    override fun onDestroy() {
        // Acts only on the ad kept from the last successful load; the safe call makes this a no-op
        // if nothing has loaded.
        nativeAd?.destory()
        LogUtils.e(TAG, "onDestroy")
    }

    override fun onPause() {
        nativeAd?.onPause()
        LogUtils.e(TAG, "onPause " + nativeAd)
    }

    override fun onResume() {
        nativeAd?.onResume()
        LogUtils.e(TAG, "onResume " + nativeAd)
    }

    companion object {
        /**
         * Log tag for every message in this class.
         */
        const val TAG = "TopOnAdvertView"
    }

}
