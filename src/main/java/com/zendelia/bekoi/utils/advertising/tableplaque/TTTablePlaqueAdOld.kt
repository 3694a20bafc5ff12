/*
 * Fetches one interaction express ad through TTAdSdk at load time and renders and shows it on
 * demand. Loading stores only the first returned ad and reports success. adPrepareShow then binds
 * the interaction listener, calls render() and shows the ad from onRenderSuccess. The calls must
 * come in order, loadTablePlaqueAd and then adPrepareShow; without a stored ad, adPrepareShow
 * reports a show error.
 */
package com.zendelia.bekoi.utils.advertising.tableplaque

import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.blankj.utilcode.util.LogUtils

class TTTablePlaqueAdOld: BaseTablePlaqueManager() {

    private var tag = "TTTablePlaqueAdOld"
    private var mttFullVideoAd: TTNativeExpressAd? = null

    override fun loadTablePlaqueAd(tablePlaqueBean: TablePlaqueBean) {
        super.loadTablePlaqueAd(tablePlaqueBean)
        val mTTAdNative: TTAdNative =
            TTAdSdk.getAdManager().createAdNative(tablePlaqueBean.activity.applicationContext)
        val adSlot = AdSlot.Builder()
            .setCodeId(tablePlaqueBean.codeSeat.codeSeatNum) //模板广告需要设置期望个性化模板广告的大小,单位dp
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(310f,465f)
            .build()
        mTTAdNative.loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                LogUtils.e(tag, "onError code:$code===message:$message")
                adResponse(false)
            }

            override fun onNativeExpressAdLoad(ad: MutableList<TTNativeExpressAd>?) {
                // For a null or empty list, firstOrNull stores null but adResponse(true) is still
                // sent. A later adPrepareShow then takes its null branch and calls adShowError.
                mttFullVideoAd = ad?.firstOrNull()
                adResponse(true)
            }
        })
    }

    /**
     * Maps dismiss, click, show and render-failure events to the base hooks. The listener must be
     * set before render() so that the render outcome reaches onRenderSuccess or onRenderFail.
     */
    private fun bindAdListener(ttNativeExpressAd: TTNativeExpressAd,tablePlaqueBean: TablePlaqueBean) {
        ttNativeExpressAd.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
            override fun onAdDismiss() {
                LogUtils.e(tag, "onAdDismiss")
                adClose()
            }

            override fun onAdClicked(view: View?, p1: Int) {
                LogUtils.e(tag, "onAdClicked view:$view===p1:$p1")
                adClick()
            }

            override fun onAdShow(view: View?, p1: Int) {
                LogUtils.e(tag, "onAdShow view:$view===p1:$p1")
                adShow()
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                LogUtils.e(tag, "render fail:$msg"+"code "+ code)
                adShowError()
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                LogUtils.e(tag, "onRenderSuccess view:$view===width:$width===height:$height")
                // the ad is shown as soon as rendering has finished
                ttNativeExpressAd.showInteractionExpressAd(tablePlaqueBean.activity)
            }

        })
    }

    override fun adPrepareShow(tablePlaqueBean: TablePlaqueBean) {
        super.adPrepareShow(tablePlaqueBean)
        // The listener is bound again on each call. The ad is displayed only when rendering
        // reports success through that listener.
        mttFullVideoAd?.run {
            LogUtils.e(tag, "onFullScreenVideoAdLoad mttFullVideoAd is not null")
            bindAdListener(this,tablePlaqueBean)
            this.render()
        }?: run {
            LogUtils.e(tag, "onFullScreenVideoAdLoad mttFullVideoAd is null")
            adShowError()
        }
    }

    override fun onDestroy() {
        // Releases the stored ad, if any, before the base manager's own cleanup.
        mttFullVideoAd?.destroy()
        super.onDestroy()
    }
}
