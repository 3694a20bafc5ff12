/*
 * Reports user-behavior and ad events to the server. Each public function builds one request from
 * NetworkManager.getUrlServer() and passes the resulting Single to setSingleSubscribe, which
 * either drops it or subscribes it with a SetSingleSubscribeCallback. Some functions first check
 * login state, package type, first-open state or scene, and return without sending. The
 * login-status functions turn an authorization error code into a status name through
 * getLoginStatus and send nothing for unknown codes. advertising sends two requests and sets the
 * ad-clicked flag on MainActivity.
 */
package com.zendelia.bekoi.utils.advertising

import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.net.BaseResponse
import com.zendelia.bekoi.utils.Constants
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.ext.getUrlServer
import io.reactivex.rxjava3.core.Single
import lib.base.business.module.bean.FlowCard
import app.network.NetworkManager

object ClickRecordUtil {

    // Maps an authorization result code to the status name that is reported
    private fun getLoginStatus(errorCode:Any?):String{
        // The match uses equals on Any?, so only Int values match: 0 gives "grantedSuccess", while
        // null, a Long 0L or the string "0" fall to else and give "", which callers treat as "do
        // not report".
        return when (errorCode) {
            0 -> {
                "grantedSuccess"
            }
            -1 -> {
                "errComm"
            }
            -3 -> {
                "errSentFailed"
            }
            -5 -> {
                "errUnsupport"
            }
            -4 -> {
                "errAuthDenied"
            }
            -2 -> {
                "errUserCancel"
            }
            -6 -> {
                "errBan"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Every request in this object passes through here. When Constants.isExamine is true, the
     * Single has already been built by the caller but is never subscribed, so nothing is reported.
     */
    private fun setSingleSubscribe(observable: Single<BaseResponse<String>>) {
        if (Constants.isExamine) return
        NetworkManager.subscribeObservable(observable,SetSingleSubscribeCallback())
    }

    //pv接口
    fun advertEventRecord(behavior: String) {
        setSingleSubscribe(NetworkManager.getUrlServer().getCountPoint(behavior))
    }
    /** 广告位行为记录*/
    fun advertising(behavior: String, codeSeat: CodeSeat){
        // Only the exact, case-sensitive string "click" sets the flag. It is set before the
        // request is even built, so it holds even when reporting is switched off.
        if(behavior=="click") MainActivity.setAdClicked(true)
        // Missing code-seat fields are sent as empty strings rather than omitted.
        setSingleSubscribe(NetworkManager.getUrlServer().advertising(
            account = behavior,
            slotNumber = codeSeat.codeSeatNum ?: "",
            slotName = codeSeat.codeSeatName ?: "",
            slotTagId = codeSeat.channelCode ?: "",
            slotType = codeSeat.adType ?: "",
            adId = codeSeat.adId.toString(),
            adProvider = codeSeat.provider ?: "",
            deviceNum = codeSeat.device ?: ""
        ))
        // Union id reported with the earnings for known sub-providers
        val badge = when (codeSeat.subProvider) {
            // For example, subProvider 8 gives 2. Any value not listed here, including null, gives
            // null, and that null is passed on as it is.
            15 -> 1
            8 -> 2
            28 -> 4
            else -> null
        }
        // Request and response events are reported without sub code seat, union id and cpm
        val isProxy = behavior != "request" && behavior != "response"
        // This second request is handed over independently of the first; neither waits for the
        // other or depends on its result.
        setSingleSubscribe(
            NetworkManager.getUrlServer().countPointChannelEarning(
                account = behavior,
                slotTagId = codeSeat.channelCode ?: "",
                slotNumber = codeSeat.codeSeatNum ?: "",
                slotType = codeSeat.adType ?: "",
                adId = codeSeat.adId.toString(),
                betaGroup = if (isProxy) codeSeat.subCodeSeatNum else null,
                advertisingUnionId = if (isProxy) badge else null,
                adType = if (isProxy) codeSeat.cpm else null
            )
        )
    }

    fun appShare(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().appShare(behavior))
    }

    fun awayInterceptPopup(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().awayInterceptPopup(behavior))
    }

    fun bottomGuide(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().bottomGuide(behavior))
    }

    fun boxBuriedPoint(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().boxBuriedPoint(behavior))
    }
    /**bug banner*/
    fun bugBanner(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().bugBanner(behavior))
    }

    fun buriedPointLogin(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().buriedPointLogin(behavior))
    }

    fun buriedPointLottery(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().buriedPointLottery(behavior))
    }

    fun calendarNotice(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().calendarNotice(behavior))
    }

    fun channelPlatform(behavior: String){
        // Main-package builds always report. Other builds skip only while
        // PreferenceStorage.firstOpen is true.
        if(!Constants.isMainPackage && PreferenceStorage.firstOpen) return
        setSingleSubscribe(NetworkManager.getUrlServer().channelPlatform(behavior))
    }

    fun cleanPoint(scene: Int,behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().cleanPoint(scene,behavior))
    }

    fun countPointLocalPush(type: String,pushConfigId:String,behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().countPointLocalPush(type,pushConfigId,behavior))
    }

    fun countPointNotLoginActivation(behavior: String){
        // Only reported while the user is not logged in.
        if(PreferenceStorage.isLogin) return
        setSingleSubscribe(NetworkManager.getUrlServer().countPointNotLoginActivation(behavior))
    }

    fun countPointNoticeEnable(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().countPointNoticeEnable(behavior))
    }

    fun countPointOutSideBack(behavior: String,type : Int){
        setSingleSubscribe(NetworkManager.getUrlServer().countPointOutSideBack(behavior,type))
    }
    fun countPointPay(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().countPointPay(behavior))
    }
    fun countPointPush(behavior: String,msgId:String,title:String,content:String){
        setSingleSubscribe(NetworkManager.getUrlServer().countPointPush(behavior,msgId,title,content))
    }

    /**
     * Unknown codes produce an empty status, and the function returns without sending. The status
     * goes to the same endpoint that newLoginPoint uses, so status names and behavior strings
     * share one field.
     */
    fun dialogLoginStatusPoint(errorCode:Any?){
        val result = getLoginStatus(errorCode)
        if (result.isEmpty()) return
        setSingleSubscribe(NetworkManager.getUrlServer().newUserLoginPoint(result))
    }

    /**
     * The status name is sent through the same endpoint as goodsDetailPoint(behavior). For
     * example, error code -2 sends "errUserCancel" as if it were a behavior.
     */
    fun goodsDetailLoginStatusPoint(errorCode:Any?){
        val result = getLoginStatus(errorCode)
        if (result.isEmpty()) return
        setSingleSubscribe(NetworkManager.getUrlServer().goodsDetailPoint(result))
    }

    fun goodsDetailPoint(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().goodsDetailPoint(behavior))
    }

    fun guideLoginPopup(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().guideLoginPopup(behavior))
    }
    /** 引导页*/
    fun guidePage(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().guidePage(behavior))
    }

    fun impowerPopup(behavior: String){
        // Non-main-package builds never report this event.
        if(!Constants.isMainPackage) return
        setSingleSubscribe(NetworkManager.getUrlServer().impowerPopup(behavior))
    }

    fun interceptPopup(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().interceptPopup(behavior))
    }

    fun invite(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().invite(behavior))
    }

    /**幸运抽奖弹框埋点*/
    fun lotteryPopup(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().lotteryPopup(behavior))
    }

    fun mallPage(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().mallPage(behavior))
    }

    fun newLoginPoint(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().newUserLoginPoint(behavior))
    }

    fun newSplashPoint(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().newUserSplashPoint(behavior))
    }
    /**运营坑位的参数添加 */
    fun operatingPosition(behavior: String, data: FlowCard?) {
        // A null FlowCard still sends the event, with "" for the operator id, 0 for the type and
        // "" for the location.
        setSingleSubscribe(NetworkManager.getUrlServer().operatingPosition(
            behavior,
            data?.operatorId ?: "",
            data?.type ?: 0,
            data?.operatorLocation ?: ""
        ))
    }

    fun outsidePoint(scene: Int, behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().outsidePoint(scene,behavior))
    }

    fun outsidePushPoint(behavior: String,scene : Int){
        // Scene 0 is never reported. Any other value, including negative ones, is passed through.
        if(scene==0) return
        setSingleSubscribe(NetworkManager.getUrlServer().outsidePushPoint(behavior,scene))
    }

    fun pointAdPopup(type:Int,behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().pointAdPopup(type,behavior))
    }
    /** banner*/
    fun pointBanner(behavior: String,bannerId:String){
        setSingleSubscribe(NetworkManager.getUrlServer().pointBanner(behavior,bannerId))
    }
    fun pointBaskOrder(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().pointBaskOrder(behavior))
    }
    fun pointCollectPage(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().pointCollectPage(behavior))
    }
    fun pointFunctionPopup(type:Int,behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().pointFunctionPopup(type,behavior))
    }
    fun popupClose(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().popupClose(behavior))
    }
    fun recordPage(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().recordPage(behavior))
    }
    fun redPopup(behavior: String){
        setSingleSubscribe(NetworkManager.getUrlServer().redPopup(behavior))
    }
    fun schemePayRecord(goodsId: String){
        setSingleSubscribe(NetworkManager.getUrlServer().schemePayRecord(goodsId))
    }
    fun schemeRePort(goodsId: Long){
        // Logged-out users are skipped. The id is sent as the single entry of a map under the key
        // "goodsId", unlike the other functions, which pass plain parameters.
        if(!PreferenceStorage.isLogin) return
        val hashMap = hashMapOf<String,Any>()
        hashMap["goodsId"] = goodsId
        setSingleSubscribe(NetworkManager.getUrlServer().schemeRePort(hashMap))
    }
    fun splashLoginStatusPoint(errorCode:Any?){
        val result = getLoginStatus(errorCode)
        if (result.isEmpty()) return
        // This shares the endpoint with newSplashPoint. For example, error code -4 is reported
        // there as "errAuthDenied", and an unknown code sends nothing.
        setSingleSubscribe(NetworkManager.getUrlServer().newUserSplashPoint(result))
    }



}
