/*
 * A single shared TopOn manager. Each load builds a new ATRewardVideoAd for the slot, attaches the
 * one listener and starts loading, replacing any earlier ad. The SDK's callbacks map onto the base
 * class steps, and the loaded callback reports both the response and load success.
 */
package com.zendelia.bekoi.utils.advertising

import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener

/**
 * Rewarded video through TopOn (code seat adId 5). One manager serves every request, so each load
 * starts from the state [BaseAdManager.initData] resets.
 */
object TopOnAdManager : BaseAdManager() {

    private const val TAG = "TopOnAdManager"

    private var rewardVideoAd: ATRewardVideoAd? = null

    override fun loadAd(loadAdBean: LoadAdBean) {
        super.loadAd(loadAdBean)
        // The ad object is tied to this request's activity and slot, so a later request builds its
        // own rather than reusing this one.
        rewardVideoAd = ATRewardVideoAd(loadAdBean.activity, loadAdBean.codeSeat.codeSeatNum).apply {
            setAdListener(rewardVideoListener)
            load()
        }
    }

    /**
     * Readiness is asked of the SDK each time rather than tracked here.
     */
    override fun adIsCanShow(): Boolean = rewardVideoAd?.isAdReady == true

    override fun adPrepareShow(loadAdBean: LoadAdBean) {
        super.adPrepareShow(loadAdBean)
        // Readiness is checked again at show time; if the ad is not ready, the call does nothing.
        rewardVideoAd?.takeIf { it.isAdReady }?.show(loadAdBean.activity)
    }

    private val rewardVideoListener = object : ATRewardVideoListener {
        override fun onRewardedVideoAdLoaded() {
            adResponse(true)
            adLoadSuccess()
        }

        override fun onRewardedVideoAdFailed(adError: AdError?) {
            Log.i(TAG, "onRewardedVideoAdFailed:" + adError?.fullErrorInfo)
            adResponse(false)
        }

        override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
            adShow()
        }

        override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
            Log.i(TAG, "onRewardedVideoAdPlayEnd")
            adShowEnd()
        }

        // Play failures are only logged; no base step is called.
        override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {
            Log.i(TAG, "onRewardedVideoAdPlayFailed:" + adError?.fullErrorInfo)
        }

        override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
            adClose()
        }

        override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
            adClick()
        }

        override fun onReward(adInfo: ATAdInfo?) {
            Log.i(TAG, "onReward")
            adReward()
        }
    }
}
