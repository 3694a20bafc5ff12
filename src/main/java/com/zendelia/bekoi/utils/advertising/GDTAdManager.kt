/*
 * Wraps a rewarded-video ad from the com.qq.e SDK behind the inherited BaseAdManager hooks. loadAd
 * must run before adPrepareShow, because showing uses the RewardVideoAD instance that loadAd
 * stores. The SDK reports events through a listener, and each event is passed on to an inherited
 * hook such as adLoadSuccess, adReward or adClose. haveReward is shared state: the listener sets
 * it on reward and clears it on close. The companion object maps a channel string to a numeric
 * code.
 */
package com.zendelia.bekoi.utils.advertising

import android.os.SystemClock
import android.util.Log
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import java.util.Date
import java.util.Locale

class GDTAdManager : BaseAdManager() {

    private val TAG = "GDTAdManagerHolder"

    private var rewardVideoAD: RewardVideoAD? = null
    //激励视频领取条件
    var haveReward: Boolean = false

    override fun loadAd(loadAdBean: LoadAdBean) {
        super.loadAd(loadAdBean)
        // Each call replaces any earlier ad instance. The listener reads the rewardVideoAD field,
        // so it always sees the latest instance.
        rewardVideoAD = RewardVideoAD(loadAdBean.activity, loadAdBean.codeSeat.codeSeatNum, rewardVideoAdListener, true)
        rewardVideoAD!!.loadAD()
    }

    override fun adPrepareShow(loadAdBean: LoadAdBean) {
        super.adPrepareShow(loadAdBean)
        rewardVideoAD?.run {
            // The hasShown guard keeps an already shown ad from being shown again. If loadAd never
            // ran, the null field makes this a no-op.
            if (!hasShown()) {
                showAD()
            }
        }
    }


    // A new listener is created on every access
    private val rewardVideoAdListener: RewardVideoADListener
        get() = object : RewardVideoADListener {
        override fun onVideoCached() {
            Log.i(TAG, "onVideoCached")
            adLoadSuccess()
        }

        override fun onADShow() {
            adShow()
        }

        override fun onADExpose() {
            Log.i(TAG, "onADExpose")
        }

        override fun onReward(map: MutableMap<String, Any>?) {
            // haveReward stays true from onReward until onADClose, so the close log can tell
            // whether a reward was earned.
            haveReward = true
            Log.i(TAG, "onReward")
            adReward()
        }

        override fun onADClick() {
            Log.i(TAG, "onADClick")
            adClick()
        }

        override fun onVideoComplete() {
            Log.i(TAG, "onVideoComplete")
            adShowEnd()
        }

        override fun onADClose() {
            Log.i(TAG, "onADClose--是否可领取奖励：$haveReward")
            // Reset after logging so the next video starts with no reward.
            haveReward = false
            adClose()
        }

        override fun onADLoad() {
            adResponse(true)
            Log.i(
                TAG, "load ad success ! " +
                        "expireTime = " + Date(
                    System.currentTimeMillis() + (rewardVideoAD?.expireTimestamp ?: 0L) - SystemClock.elapsedRealtime()
                )
            )
            // Type 0 also logs the video duration, type 1 logs only the eCPM level, and other
            // types log nothing.
            if (rewardVideoAD?.rewardAdType == 0) {
                Log.d(
                    TAG, "eCPMLevel = " +
                            rewardVideoAD?.ecpmLevel + " ,video duration = " + rewardVideoAD?.videoDuration
                )
            } else if (rewardVideoAD?.rewardAdType == 1) {
                Log.d(TAG, "eCPMLevel = " + rewardVideoAD?.ecpmLevel)
            }
        }

        override fun onError(adError: AdError?) {
            // If adError is null, both placeholders print "null".
            val msg: String = String.format(
                Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError?.errorCode, adError?.errorMsg
            )
            Log.i(TAG, "onError, adError=${msg}")
            adResponse(false)
        }
    }

    companion object {
        fun getChannelCode(strChannel: String?): Int {
            val channel_official = "yingyongbao"
            val channel_official_1 = "yingyongbao1"
            val channel_baidu = "baidu"
            val channel_huawei = "huawei"
            val channel_huawei_1 = "hw1"
            val channel_oppo = "OPPO"
            val channel_vivo = "VIVO"
            val channel_mi = "xiaomi"
            val channel_jinli = "jinli"
            val channel_mei_zu = "meizu"
            val channel_sougou = "sougou"
            // Matching is exact and case-sensitive, so "oppo" maps to 999. Null or unknown
            // channels also map to 999.
            return when (strChannel) {
                channel_baidu -> {
                    1
                }
                channel_official,
                channel_official_1
                -> {
                    9
                }
                channel_jinli -> {
                    11
                }
                channel_sougou -> {
                    4
                }
                channel_vivo -> {
                    7
                }
                channel_oppo -> {
                    6
                }
                channel_mi -> {
                    10
                }
                channel_huawei, channel_huawei_1 -> {
                    8
                }
                channel_mei_zu -> {
                    13
                }
                else -> {
                    999
                }

            }
        }
    }
}
