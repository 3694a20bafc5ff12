/*
 * Drives one rewarded-video ad cycle on the main-thread Handler. loadAd resets the watch state,
 * records a request, starts a 17-second timeout and installs an onAdPrepareShow callback on the
 * LoadAdBean. Callers then report ad events through adResponse, adLoadSuccess, adShow, adClick,
 * adShowEnd and adClose, and subclasses supply adPrepareShow and adIsCanShow. The shared flags
 * isCanShowVideo, isLoadSuccess and isCountDownSuccess decide whether a click on the loading
 * window shows the ad, reloads or ends in an error toast. The reward callback runs in adClose only
 * after 25 seconds of playback or an adShowEnd call.
 */
package com.zendelia.bekoi.utils.advertising

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity
import com.qq.e.ads.PortraitADActivity
import com.qq.e.ads.RewardvideoPortraitADActivity
import com.zendelia.bekoi.utils.Constants
import com.zendelia.bekoi.utils.requestNewAdvertCode
import com.zendelia.rrsjl.R

import com.blankj.utilcode.util.LogUtils

open class BaseAdManager {
    /**
     * Set by videoCompleteRunnable or adShowEnd and read in adClose to choose between
     * onVideoComplete and the failure path; only initData clears it.
     */
    private var isCountDownSuccess: Boolean = false

    var loadAdBean: LoadAdBean? = null

    private val tag = "BaseAdManager"

    private val handler = Handler(Looper.getMainLooper());

    /**
     * Runs 17000 ms after the last startTimeOut. If a user is waiting and nothing has been shown,
     * clearing isCanShowVideo stops a late adLoadSuccess from showing the ad, and the loading
     * window's next click becomes dismiss plus toast.
     */
    private val timeOutRunnable = Runnable {
        loadAdBean?.let {
            LogUtils.e(tag, "timeout====isPreLoad:${it.isPreLoad}=====isCanShowVideo:" + isCanShowVideo)
            if (!it.isPreLoad && isCanShowVideo) {
                LogUtils.e(tag, "timeout====isCanShowVideo is true")
                isCanShowVideo = false

                val loadingWindow = it.loadingWindow
                loadingWindow.setOnClickListener { _ ->
                    loadingWindow.dismiss()
                    Toast.makeText(it.activity, "视频开小差了，请重新尝试", Toast.LENGTH_LONG).show()
                }
            }
        }

    }

    private fun startTimeOut() {
        // Removing first keeps a single pending timeout, so the call from onAdPrepareShow restarts
        // the full 17 s window begun in adRequest.
        handler.removeCallbacks(timeOutRunnable)
        handler.postDelayed(timeOutRunnable, 17000)
    }

    /**
     * Posted 25000 ms after adShow and cancelled in initData, so closing before 25 s leaves the
     * flag false.
     */
    private val videoCompleteRunnable = Runnable {
        //广告完整播放完毕
        isCountDownSuccess = true
    }

    private fun adRequest() {
        LogUtils.e(tag, "adRequest")
        loadAdBean?.let {
            ClickRecordUtil.advertising("request", it.codeSeat)
            ClickRecordUtil.advertEventRecord("stimulateVideoRequestNumber")
            // Cleared again in adResponse whatever the outcome.
            it.request = true
            startTimeOut()
        }
    }

    private var isLoadSuccess: Boolean = false

    fun adLoadSuccess() {
        LogUtils.e(tag, "adLoadSuccess=== isPreLoad:${loadAdBean?.isPreLoad}" + "====isCanShowVideo:$isCanShowVideo")
        loadAdBean?.let {

            isLoadSuccess = true

            // Shows only when the user already asked (not preload) and is still waiting; clearing
            // the flag first stops a second show.
            if (!it.isPreLoad && isCanShowVideo) {
                isCanShowVideo = false
                showVideo(it)
            }
        }
    }

    /**
     * Does not show at once: it arms the loading window so the user's click dismisses it 200 ms
     * later and calls adPrepareShow.
     */
    private fun showVideo(loadAdBean: LoadAdBean) {
        val loadingWindow = loadAdBean.loadingWindow
        loadingWindow.setOnClickListener {
            handler.postDelayed({
                loadingWindow.dismiss()
            }, 200)

            // A null or false viewClose both give false here.
            Constants.viewClose = loadAdBean.codeSeat.viewClose == true

            adPrepareShow(loadAdBean)
        }
    }

    open fun adPrepareShow(loadAdBean: LoadAdBean) {}

    open fun adIsCanShow(): Boolean = true

    /**
     * A failed first attempt goes to requestNewAdvertCode; a later failure marks the bean for a
     * new request and, only if the user is waiting, makes the window's click report an error.
     * Failed preloads stay silent.
     */
    fun adResponse(isSuccess: Boolean) {
        LogUtils.e(
            tag,
            "adResponse==== isSuccess is $isSuccess======isFirst:${loadAdBean?.isFirst}" + "====isPreLoad:${loadAdBean?.isPreLoad}"
        )
        loadAdBean?.let { it ->
            it.request = false
            if (isSuccess) {
                ClickRecordUtil.advertising("response", it.codeSeat)
            } else {
                if (it.isFirst) {
                    isCanShowVideo = false
                    requestNewAdvertCode(it)
                } else {
                    it.canResetRequest = true

                    if (!it.isPreLoad) {
                        isCanShowVideo = false

                        val loadingWindow = it.loadingWindow
                        loadingWindow.setOnClickListener { _ ->
                            loadingWindow.dismiss()
                            Toast.makeText(it.activity, it.activity.getString(R.string.video_loading_error), Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }
            }
        }
    }

    fun adReward() {
    }

    fun setOnAdPrepareShow(loadAdBean: LoadAdBean) {
        LogUtils.e(
            tag,
            "setOnAdPrepareShow=====isCanShowVideo:$isCanShowVideo" + "====isFirst:${loadAdBean.isFirst}" + "=====isLoadSuccess:$isLoadSuccess"
        )
        // When called: loaded and adIsCanShow shows the ad; loaded but not showable reloads; not
        // yet loaded sets isCanShowVideo so adLoadSuccess shows it; neither waiting nor first
        // reloads. reload runs loadAd, which resets state through initData.
        loadAdBean.onAdPrepareShow = {
            LogUtils.e(
                tag,
                "setOnAdPrepareShowClick=====isCanShowVideo:$isCanShowVideo" + "====isFirst:${loadAdBean.isFirst}" + "=====isLoadSuccess:$isLoadSuccess"
            )
            loadAdBean.isPreLoad = false

            startTimeOut()


            val reload = {
                isCanShowVideo = true
                loadAdBean.isFirst = true

                loadAd(loadAdBean)
            }

            if (isCanShowVideo || loadAdBean.isFirst) {
                if (isLoadSuccess) {
                    LogUtils.e(
                        tag,
                        "loadAd====showVideo====adIsCanShow:${
                            adIsCanShow()
                        }"
                    )

                    if (adIsCanShow()) {
                        isCanShowVideo = false
                        showVideo(loadAdBean)
                    } else {
                        reload.invoke()
                    }
                } else {
                    isCanShowVideo = true
                }
            } else {
                LogUtils.e(tag, "loadAd====adRequest")
                reload.invoke()
            }
        }
        // Also assigned in loadAd before this call; this keeps the bean current when the method is
        // called by itself.
        this.loadAdBean = loadAdBean
    }


    fun adShow() {
        LogUtils.e(tag, "adShow")
        ClickRecordUtil.countPointNotLoginActivation("inciteVideoShow")
        loadAdBean?.let {
            ClickRecordUtil.advertEventRecord("stimulateVideoShow")
            ClickRecordUtil.advertising("show", it.codeSeat)

            handler.postDelayed(videoCompleteRunnable, 25000)

            // Fires onVideoReport 7 s into playback, independent of the 25 s completion mark.
            handler.postDelayed({
                it.onVideoReport?.invoke()
            }, 7000)
        }

    }

    fun adClose() {
        LogUtils.e(tag, "adClose")
        loadAdBean?.let {
            ClickRecordUtil.advertEventRecord("stimulateVideoWatch")
            ClickRecordUtil.countPointNotLoginActivation("inciteVideoOver")

            // onAdClose runs on every close, before the outcome branch.
            it.onAdClose?.invoke()

            if (isCountDownSuccess) {
                it.onVideoComplete?.invoke(it.codeSeat)
            } else {
                Toast.makeText(it.activity, "由于观看时长不足或网络问题导致观看视频失败，抢购码生成失败；", Toast.LENGTH_LONG).show()
                // Marking the bean as preload with canResetRequest lets the next attempt request a
                // fresh ad.
                it.isPreLoad = true
                it.canResetRequest = true
                it.onVideoError?.invoke()
            }
        }
    }

    /**
     * Only the completion runnable is cancelled; the timeout keeps its own schedule.
     */
    fun initData() {
        isCountDownSuccess = false
        isCanShowVideo = true
        isLoadSuccess = false

        handler.removeCallbacks(videoCompleteRunnable)
    }

    fun adClick() {
        LogUtils.e(tag, "adClick")
        ClickRecordUtil.countPointNotLoginActivation("inciteVideoClick")
        loadAdBean?.let {
            // Nothing is recorded or sent when codeSeat is null.
            it.codeSeat?.apply {
                ClickRecordUtil.advertising("click", this)

                loadAdBean?.activity?.sendEvent(Constants.VIDEO_CLICK)
            }
        }
    }

    fun adShowEnd() {
        isCountDownSuccess = true
        loadAdBean?.activity?.sendEvent(Constants.VIDEO_SHOW_END)
    }

    /**
     * True while a shown video is still allowed for a waiting user; set false once a show, timeout
     * or error has consumed it.
     */
    private var isCanShowVideo = true

    open fun loadAd(loadAdBean: LoadAdBean) {
        LogUtils.e(tag, "loadAd====adId:${loadAdBean.codeSeat.adId}" + "===codeNum:${loadAdBean.codeSeat.codeSeatNum}")

        // A reused manager (TopOnAdManager) must not carry the last video's watch state over.
        initData()
        // Must be set before adRequest, which reads loadAdBean and does nothing while it is null.
        this.loadAdBean = loadAdBean
        adRequest()
        setOnAdPrepareShow(loadAdBean)
    }


    companion object {
        /**
         * True when the activity is an instance of one of the four imported ad activity classes; a
         * null activity gives false.
         */
        fun isRewardVideoActivity(activity: Activity?): Boolean {
            return when (activity) {
                is Stub_Standard_Portrait_Activity,
                is RewardvideoPortraitADActivity,
                is KsRewardVideoActivity -> true

                else -> activity is PortraitADActivity
            }
        }
    }

}
