/*
 * Loads one Pangle rewarded video per request and forwards the SDK's callbacks to the base class
 * steps. Loading has two stages: onRewardVideoAdLoad reports the response and attaches the
 * interaction listener, and onRewardVideoCached later reports load success. Showing consumes the
 * ad, so adIsCanShow stays false until the next load.
 */
package com.zendelia.bekoi.utils.advertising

import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * Rewarded video through Pangle (code seat adId 1). The SDK's callbacks drive the steps of
 * [BaseAdManager]; a loaded video is shown at most once.
 */
class TTAdManager : BaseAdManager() {

    private val TAG = "TTAdManager"

    private var rewardVideoAd: TTRewardVideoAd? = null

    override fun loadAd(loadAdBean: LoadAdBean) {
        super.loadAd(loadAdBean)
        // Requests one ad, with deep links allowed, for the slot id taken as-is from codeSeatNum.
        val adSlot = AdSlot.Builder()
            .setCodeId(loadAdBean.codeSeat.codeSeatNum)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .build()
        // The native loader is created from the request's activity.
        TTAdSdk.getAdManager().createAdNative(loadAdBean.activity)
            .loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    Log.i(TAG, "onError code:$code===message:$message")
                    adResponse(false)
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                    rewardVideoAd = ad
                    ad?.setRewardAdInteractionListener(interactionListener)
                    // A null ad is reported as a failed response, and no listener is attached.
                    adResponse(ad != null)
                }

                // Load success is reported separately from the response, since the ad can arrive
                // before its video is cached.
                override fun onRewardVideoCached() {
                    Log.i(TAG, "onRewardVideoCached")
                    adLoadSuccess()
                }
            })
    }

    override fun adIsCanShow(): Boolean = rewardVideoAd != null

    override fun adPrepareShow(loadAdBean: LoadAdBean) {
        super.adPrepareShow(loadAdBean)
        rewardVideoAd?.showRewardVideoAd(loadAdBean.activity)
        // Cleared right after showing so the same ad cannot be shown twice.
        rewardVideoAd = null
    }

    private val interactionListener = object : TTRewardVideoAd.RewardAdInteractionListener {
        override fun onAdShow() {
            adShow()
        }

        override fun onAdVideoBarClick() {
            Log.i(TAG, "onAdVideoBarClick")
            adClick()
        }

        override fun onAdClose() {
            adClose()
        }

        override fun onVideoComplete() {
            Log.i(TAG, "onVideoComplete")
            adShowEnd()
        }

        override fun onVideoError() {
            Log.i(TAG, "onVideoError")
        }

        override fun onRewardVerify(
            rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?
        ) {
            Log.i(TAG, "onRewardVerify:$rewardVerify")
            // adReward is called whatever rewardVerify says; the flag is only logged.
            adReward()
        }

        override fun onSkippedVideo() {
            Log.i(TAG, "onSkippedVideo")
        }
    }
}
