/*
 * Loads one Kuaishou interstitial for a TablePlaqueBean and shows it later. loadTablePlaqueAd
 * builds a scene from the code seat number and keeps the first ad the SDK returns. adPrepareShow
 * attaches the interaction listener and shows that kept ad on the bean's activity in portrait.
 * Both calls share interstitialAd, so a show without a successful load reports adShowError, and
 * onDestroy drops the kept ad.
 */
package com.zendelia.bekoi.utils.advertising.tableplaque

import com.blankj.utilcode.util.LogUtils
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig

/**
 * Interstitial through Kuaishou (code seat adId 4). Kuaishou slot ids are numbers.
 */
class KSTablePlaqueAd : BaseTablePlaqueManager() {

    private var tag = "KSTablePlaqueAd"

    private var interstitialAd: KsInterstitialAd? = null

    override fun loadTablePlaqueAd(tablePlaqueBean: TablePlaqueBean) {
        super.loadTablePlaqueAd(tablePlaqueBean)
        // A code seat number that is null or not a number becomes slot 0L. For example, "123abc"
        // gives 0L, while "123" gives 123L.
        val scene = KsScene.Builder(tablePlaqueBean.codeSeat.codeSeatNum?.toLongOrNull() ?: 0L).build()
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {
            override fun onError(code: Int, msg: String?) {
                LogUtils.e(tag, "onError code:$code===msg:$msg")
                adResponse(false)
            }

            override fun onRequestResult(adNumber: Int) {
                LogUtils.e(tag, "onRequestResult:$adNumber")
            }

            override fun onInterstitialAdLoad(adList: MutableList<KsInterstitialAd>?) {
                // A null or empty list leaves interstitialAd null, so adResponse gets false and a
                // later adPrepareShow reports adShowError.
                interstitialAd = adList?.firstOrNull()
                adResponse(interstitialAd != null)
            }
        })
    }

    override fun adPrepareShow(tablePlaqueBean: TablePlaqueBean) {
        super.adPrepareShow(tablePlaqueBean)
        interstitialAd?.run {
            setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                override fun onAdClicked() {
                    adClick()
                }

                override fun onAdShow() {
                    adShow()
                }

                // Closing is only logged here; adClose is sent from onPageDismiss instead.
                override fun onAdClosed() {
                    LogUtils.e(tag, "onAdClosed")
                }

                override fun onPageDismiss() {
                    adClose()
                }

                override fun onVideoPlayError(code: Int, extra: Int) {
                    LogUtils.e(tag, "onVideoPlayError code:$code===extra:$extra")
                    adShowError()
                }
            })
            // showLandscape(false) keeps the ad in portrait.
            showInterstitialAd(tablePlaqueBean.activity, KsVideoPlayConfig.Builder().showLandscape(false).build())
        } ?: adShowError()
    }

    override fun onDestroy() {
        // The ad is cleared before super.onDestroy, so a later adPrepareShow falls through to
        // adShowError.
        interstitialAd = null
        super.onDestroy()
    }
}
