/*
 * Loads one TopOn interstitial for a TablePlaqueBean and shows it when asked. loadTablePlaqueAd
 * creates an ATInterstitial for the bean's activity and code seat, routes the SDK's events into
 * the base class's callbacks and starts the load. adPrepareShow shows that same object only if the
 * SDK reports it ready. interstitialAd is the state both share, so a show before any load, or
 * after onDestroy, reports adShowError.
 */
package com.zendelia.bekoi.utils.advertising.tableplaque

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.blankj.utilcode.util.LogUtils
import com.zendelia.bekoi.utils.Constants

/**
 * Interstitial through TopOn (code seat adId 5). Its close is also posted to the page as
 * [Constants.TOPON_TABLE_PLAQUE_CLOSE].
 */
class TopOnTablePlaqueAd : BaseTablePlaqueManager() {

    private var tag = "TopOnTablePlaqueAd"

    private var interstitialAd: ATInterstitial? = null

    override fun loadTablePlaqueAd(tablePlaqueBean: TablePlaqueBean) {
        super.loadTablePlaqueAd(tablePlaqueBean)
        // Each load replaces the previous ATInterstitial. The listener captures this call's
        // tablePlaqueBean, so its events and the close event go to the page that asked.
        interstitialAd = ATInterstitial(tablePlaqueBean.activity, tablePlaqueBean.codeSeat.codeSeatNum).apply {
            setAdListener(object : ATInterstitialListener {
                override fun onInterstitialAdLoaded() {
                    LogUtils.e(tag, "onInterstitialAdLoaded")
                    adResponse(true)
                }

                override fun onInterstitialAdLoadFail(adError: AdError?) {
                    LogUtils.e(tag, "onInterstitialAdLoadFail:" + adError?.fullErrorInfo)
                    adResponse(false)
                }

                override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
                    adClick()
                }

                override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
                    adShow()
                }

                override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
                    // The close is posted to the page as an event before adClose runs.
                    tablePlaqueBean.activity.sendEvent(Constants.TOPON_TABLE_PLAQUE_CLOSE)
                    adClose()
                }

                override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {
                    LogUtils.e(tag, "onInterstitialAdVideoStart")
                }

                override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {
                    LogUtils.e(tag, "onInterstitialAdVideoEnd")
                }

                // A video error is only logged and does not call adShowError.
                override fun onInterstitialAdVideoError(adError: AdError?) {
                    LogUtils.e(tag, "onInterstitialAdVideoError:" + adError?.fullErrorInfo)
                }
            })
            load()
        }
    }

    override fun adPrepareShow(tablePlaqueBean: TablePlaqueBean) {
        super.adPrepareShow(tablePlaqueBean)
        interstitialAd?.run {
            // An ad that is loaded but not yet ready counts as a show error at once, without
            // waiting.
            if (isAdReady) show(tablePlaqueBean.activity) else adShowError()
        } ?: adShowError()
    }

    override fun onDestroy() {
        interstitialAd = null
        super.onDestroy()
    }
}
