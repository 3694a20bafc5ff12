/*
 * Loads a Kuaishou rewarded video for the request's slot and passes each SDK event to the base
 * class. The load answer goes through adResponse and adLoadSuccess. The interaction listener then
 * reports show, click, reward, end and close. The ad reference is kept after showing, so
 * adIsCanShow asks the SDK whether it is still enabled.
 */
package com.zendelia.bekoi.utils.advertising

import android.util.Log
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig

/**
 * Rewarded video through Kuaishou (code seat adId 4). Kuaishou slot ids are numbers; the SDK's
 * callbacks drive the steps of [BaseAdManager].
 */
class KSAdManager : BaseAdManager() {

    private val TAG = "KSAdManager"

    private var rewardVideoAd: KsRewardVideoAd? = null

    override fun loadAd(loadAdBean: LoadAdBean) {
        super.loadAd(loadAdBean)
        // A missing or non-numeric slot number becomes scene id 0; for example,
        // "abc".toLongOrNull() is null.
        val scene = KsScene.Builder(loadAdBean.codeSeat.codeSeatNum?.toLongOrNull() ?: 0L).build()
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, object : KsLoadManager.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.i(TAG, "onError code:$code===msg:$msg")
                adResponse(false)
            }

            override fun onRequestResult(adNumber: Int) {
                Log.i(TAG, "onRequestResult:$adNumber")
            }

            override fun onRewardVideoAdLoad(adList: MutableList<KsRewardVideoAd>?) {
                // Only the first ad in the list is used. A null or empty list counts as a failed
                // load.
                val ad = adList?.firstOrNull()
                rewardVideoAd = ad
                if (ad == null) {
                    adResponse(false)
                    return
                }
                ad.setRewardAdInteractionListener(interactionListener)
                // The SDK hands the video over already cached.
                adResponse(true)
                // Load success is reported straight after the response, because there is no
                // separate cached callback to wait for here.
                adLoadSuccess()
            }
        })
    }

    /**
     * False before any load and after a load that returned no ad.
     */
    override fun adIsCanShow(): Boolean = rewardVideoAd?.isAdEnable == true

    override fun adPrepareShow(loadAdBean: LoadAdBean) {
        super.adPrepareShow(loadAdBean)
        // Always portrait. With no loaded ad, nothing is shown.
        rewardVideoAd?.showRewardVideoAd(
            loadAdBean.activity,
            KsVideoPlayConfig.Builder().showLandscape(false).build()
        )
    }

    private val interactionListener = object : KsRewardVideoAd.RewardAdInteractionListener {
        override fun onAdClicked() {
            adClick()
        }

        override fun onPageDismiss() {
            adClose()
        }

        // Play errors are only logged; no base step is called, so the request's error callback is
        // not triggered from here.
        override fun onVideoPlayError(code: Int, extra: Int) {
            Log.i(TAG, "onVideoPlayError code:$code===extra:$extra")
        }

        override fun onVideoPlayEnd() {
            Log.i(TAG, "onVideoPlayEnd")
            adShowEnd()
        }

        // A skip is only logged. The end step comes from onVideoPlayEnd alone.
        override fun onVideoSkipToEnd(playDuration: Long) {
            Log.i(TAG, "onVideoSkipToEnd:$playDuration")
        }

        override fun onVideoPlayStart() {
            adShow()
        }

        override fun onRewardVerify() {
            Log.i(TAG, "onRewardVerify")
            adReward()
        }
    }
}
