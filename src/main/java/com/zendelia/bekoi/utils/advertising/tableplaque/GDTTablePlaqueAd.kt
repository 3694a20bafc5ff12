/*
 * Loads and shows an interstitial ad through UnifiedInterstitialAD and forwards its callbacks to
 * the base manager's hooks (adResponse, adShow, adClick, adClose, adShowError). loadTablePlaqueAd
 * must run before adPrepareShow, because showing needs the stored ad object. A positive response
 * is sent only after rendering succeeds, not when the ad is first received. onDestroy releases the
 * ad before the base cleanup runs.
 */
package com.zendelia.bekoi.utils.advertising.tableplaque

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.blankj.utilcode.util.LogUtils

class GDTTablePlaqueAd: BaseTablePlaqueManager() {

    private var tag = "GDTTablePlaqueAd"

    private var mExpressInterstitialAD : UnifiedInterstitialAD? = null

    override fun loadTablePlaqueAd(tablePlaqueBean: TablePlaqueBean) {
        super.loadTablePlaqueAd(tablePlaqueBean)
        // Each load stores a new ad object in place of the old reference, and this listener
        // receives every callback for that load.
        mExpressInterstitialAD = UnifiedInterstitialAD(tablePlaqueBean.activity, tablePlaqueBean.codeSeat.codeSeatNum, object :
            UnifiedInterstitialADListener {
            override fun onADReceive() {
                LogUtils.e(tag, "onADReceive")
            }

            override fun onVideoCached() {
                LogUtils.e(tag, "onVideoCached")
            }

            override fun onNoAD(e: AdError?) {
                // When e is null, string concatenation writes "null" for both code and msg.
                LogUtils.e(tag, "广告加载失败 code--" + e?.errorCode + ",msg==" + e?.errorMsg)
                adResponse(false)
            }

            override fun onADOpened() {
                LogUtils.e(tag, "onADOpened")
            }

            override fun onADExposure() {
                LogUtils.e(tag, "onADExposure")
                adShow()
            }

            override fun onADClicked() {
                LogUtils.e(tag, "onADClicked")
                adClick()
            }

            override fun onADLeftApplication() {
                LogUtils.e(tag, "onADLeftApplication")
            }

            override fun onADClosed() {
                LogUtils.e(tag, "onADClosed")
                adClose()
            }

            override fun onRenderSuccess() {
                LogUtils.e(tag, "onRenderSuccess")
                // A successful response is sent here, not in onADReceive, so success means the ad
                // was both received and rendered.
                adResponse(true)
            }

            override fun onRenderFail() {
                LogUtils.e(tag, "onRenderFail")
                adShowError()
            }
        })
        mExpressInterstitialAD?.loadAD()
    }

    override fun adPrepareShow(tablePlaqueBean: TablePlaqueBean) {
        super.adPrepareShow(tablePlaqueBean)
        mExpressInterstitialAD?.run {
            // If no ad was loaded or the loaded ad is no longer valid, the show-error hook runs
            // instead of show.
            if (this.isValid) {
                this.show(tablePlaqueBean.activity)
            } else adShowError()
        } ?: adShowError()
    }

    override fun onDestroy() {
        mExpressInterstitialAD?.destroy()
        super.onDestroy()
    }
}
