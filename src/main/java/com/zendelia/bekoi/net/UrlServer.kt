package com.zendelia.bekoi.net

import app.module.core.main.operation.popup.bean.OperationBean
import com.zendelia.bekoi.bean.User
import com.zendelia.bekoi.main.home.bean.PopupBean
import app.lottery.data.issue.IssueList
import app.lottery.data.operator.OperatorItem
import com.zendelia.bekoi.bean.OpenDrawBean
import com.zendelia.bekoi.main.home.bean.NoticeData
import com.zendelia.bekoi.main.view.newactivitiesview.NewActivityBean
import com.zendelia.bekoi.main.savemoney.bean.SMGoodsList
import com.zendelia.bekoi.main.savemoney.bean.SMGoodsTitle
import com.zendelia.bekoi.main.savemoney.bean.SMGoodsTop
import com.zendelia.bekoi.view.operator.OperatorBean
import com.zendelia.bekoi.main.mine.bean.BindInfoBean
import com.zendelia.bekoi.main.mine.bean.IncomeBean
import com.zendelia.bekoi.main.mine.bean.WithdrawBean
import com.zendelia.bekoi.main.mine.bean.WithdrawDetailBena
import com.zendelia.bekoi.main.mine.bean.WithdrawalRecordDataBean
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend's API. Scalar arguments go as query parameters; maps and request bodies as the JSON
 * body of a POST.
 */
interface UrlServer {

    companion object {
        /** The zero-buy (0元购) web page, where exchanged zero-buy goods are claimed: a setting. */
        val ZERO_BUY: String get() = app.config.Config.context.getString(com.zendelia.rrsjl.R.string.zero_buy_url)

        /** The blind-box (盲盒) web page, where bags are bought and opened: a setting. */
        val BLIND_BOX: String get() = app.config.Config.context.getString(com.zendelia.rrsjl.R.string.blind_box_url)
    }

    @GET("user/sendCode")
    fun getVerifyCode(@Query("phone") phone: String): Single<BaseResponse<String?>>

    @POST("user/verifyCode")
    fun verifyCode(@Query("phone") phone: String, @Query("code") code: String): Single<BaseResponse<User?>>

    /** Binds this device (its OAID and install channel go in the headers): its channel and device id. */
    @POST("device/screenBind")
    fun screenBind(): Single<BaseResponse<com.zendelia.bekoi.utils.binddeviceutils.BindDevice>>

    /** The reward video slot a push of [openType] opens. */
    @GET("advert/outsideVideo")
    fun outsideVideo(@Query("openType") openType: Int): Single<BaseResponse<com.zendelia.bekoi.utils.advertising.CodeSeat?>>

    @POST("address/delete")
    fun deleteAddress(@Query("id") id: Long): Single<BaseResponse<String>>

    /** One page of the user's shipping addresses. */
    @GET("address/list")
    fun getAddress(@Query("page") page: Int): Single<BaseResponse<ArrayList<com.zendelia.bekoi.main.pelnovel.bean.AddressBean?>?>>

    /** Adds an address; with an id, saves that one (e.g. as the default, isDefault 1). */
    @POST("address/add")
    fun addAddress(@Body body: okhttp3.RequestBody): Single<BaseResponse<String>>

    /** The user's lucky bags of a tab (classify "1".."4") and the bag types. */
    @GET("box/order")
    fun boxOrder(@Query("classify") classify: String): Single<BaseResponse<com.zendelia.bekoi.main.pelnovel.bean.PelnoVelClassifyData>>

    /** Opens the user's bag [id] and answers what it held. */
    @POST("box/open")
    fun openBag(@Query("id") id: String): Single<BaseResponse<com.zendelia.bekoi.main.pelnovel.bean.BoxInfoBean>>

    /** A trial opening of bag [goodsId]: answers what it could hold and leaves it closed. */
    @POST("box/tryItOut")
    fun tryItOut(@Query("goodsId") goodsId: String): Single<BaseResponse<com.zendelia.bekoi.main.pelnovel.bean.BoxInfoBean>>

    /** Recycles an opened bag (boxOrderId) for its recycle amount. */
    @POST("box/recycle")
    fun schemeRecoveryRefund(@Body body: Map<String, @JvmSuppressWildcards Any>): Single<BaseResponse<String>>

    /** The logistics of a shipped bag. */
    @GET("logistics/getByOrderId")
    fun schemeLogisticsGetByOrderId(@Query("orderId") orderId: String): Single<BaseResponse<com.zendelia.bekoi.main.pelnovel.bean.PelnoVelOrderInfo>>

    /** Ships the bag of a paid pick-up order. */
    @POST("logistics/acquire")
    fun logisticsOrderAcquire(@Query("outTradeNo") outTradeNo: String): Single<BaseResponse<String>>

    /** Opens the WeChat pay order of a pick-up (addressId, boxOrderList, tradeType). */
    @POST("logistics/prePay")
    fun logisticsOrderPrePay(@Body body: HashMap<String, Any>): Single<BaseResponse<com.zendelia.bekoi.bean.WxPay>>

    /** The popups of one page ([type]), for one goods item where [goodsId] is given. */
    @GET("popup/list")
    fun popupList(@Query("type") type: String, @Query("goodsId") goodsId: Long? = null): Single<BaseResponse<MutableList<PopupBean>>>

    /** The operation offered for a back popup's [slot] (0 or 1), if any. */
    @GET("popup/operation")
    fun operation(@Query("slot") slot: Int): Single<BaseResponse<OperationBean?>>

    /** The bottom tabs, as a JSON array in a string (parsed with BottomBarListToken). */
    @GET("config/bottomBar")
    fun bottomBar(): Single<BaseResponse<String?>>

    /** The signed-in user's profile and balances for the mine page. */
    @GET("mine/info")
    fun mineInfo(): Single<BaseResponse<com.zendelia.bekoi.bean.MineInfoBean>>

    /** The mine page's item list. */
    @GET("mine/items")
    fun mineItems(): Single<BaseResponse<List<app.ui.dialog.MineItem>>>

    /** The new-user red-bag activity and the user's progress in it. */
    @GET("activity/newRed")
    fun activityNewRed(): Single<BaseResponse<NewActivityBean>>

    /** The latest winner notices. */
    @GET("draw/notice")
    fun getNotice(): Single<BaseResponse<NoticeData>>

    /** One notice, its content as HTML. */
    @GET("notice/info")
    fun getNoticeInfo(@Query("noticeId") noticeId: Long): Single<BaseResponse<com.zendelia.bekoi.main.home.bean.NoticeInfo>>

    /** The user's koi coin balance and one page (from 1) of their coin records. */
    @GET("koi/detail")
    fun koiCurrencyDetail(
        @Query("page") page: Int, @Query("pageSize") pageSize: Int
    ): Single<BaseResponse<com.zendelia.bekoi.main.home.bean.KoiCurrencyDetail>>

    /** Reports the draw video of ad slot [codeId] as watched; the issue's full number then shows. */
    @POST("draw/adCallback")
    fun drawAdCallback(@Query("codeId") codeId: String, @Query("channelCode") channelCode: String): Single<BaseResponse<String>>

    /** Opens a record's blind box (recordId, codeSeatNum, channelCode) and answers the amount won. */
    @POST("draw/changeResult")
    fun changeResult(@Body body: MutableMap<String, Any>): Single<BaseResponse<Double>>

    /** One draw issue with the user's records in it; an empty [issueNumber] means the latest. */
    @GET("draw/info")
    fun getDrawInfo(@Query("issueNumber") issueNumber: String): Single<BaseResponse<OpenDrawBean>>

    /** One page ([pageNumber] from 1) of the past draws, newest first. */
    @GET("draw/awardsHistory")
    fun getAwardsHistory(
        @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int
    ): Single<BaseResponse<com.zendelia.bekoi.bean.AwardsHistoryBean>>

    /** One page of the square's latest issues, of user [uId] and issue [issueNumber] where given. */
    @GET("square/issueList")
    fun issueList(
        @Query("uId") uId: String, @Query("issueNumber") issueNumber: Long,
        @Query("page") page: Int, @Query("size") size: Int
    ): Single<BaseResponse<IssueList>>

    /** One page of the square's hot posts. */
    @GET("square/operatorList")
    fun operatorList(@Query("page") page: Int, @Query("size") size: Int): Single<BaseResponse<MutableList<OperatorItem>>>

    /** The operating positions (banner, pendant, ...) of one page, named by [position]. */
    @GET("operating/positions")
    fun operatingPosition(@Query("position") position: String): Single<BaseResponse<OperatorBean>>

    /** The draws the user joined (mine/activity/JoinRecordActivity). */
    @GET("record/joinRecord")
    fun getJoinRecord(@Query("page") page: Int, @Query("size") size: Int): Single<BaseResponse<com.zendelia.bekoi.main.mine.bean.JoinRecordData>>

    /** One page of the user's wins (mine/activity/WinningRecordActivity). */
    @GET("record/winningRecord")
    fun getWinningRecord(@Query("page") page: Int, @Query("size") size: Int): Single<BaseResponse<com.zendelia.bekoi.main.mine.bean.WinningRecordData>>

    /** One page of the goods the user collected (mine/activity/CollectActivity). */
    @GET("goods/collectList")
    fun collectList(@Query("page") page: Int, @Query("size") size: Int): Single<BaseResponse<List<com.zendelia.bekoi.main.home.bean.Commodity>>>

    /** The home's goods categories, each a page of goods. */
    @GET("home/classify")
    fun getHomeClassify(): Single<BaseResponse<List<com.zendelia.bekoi.main.home.bean.CommodityClassify>>>

    /**
     * One page of the home goods of category [favoritesId] (0: all), [sort] 0 in the category's
     * order, 1 most joined first; [type] 0 is the draw goods.
     */
    @GET("home/commodityListNew")
    fun getHomeCommodityListNew(
        @Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("favoritesId") favoritesId: Int,
        @Query("type") type: Int, @Query("sort") sort: Int
    ): Single<BaseResponse<List<com.zendelia.bekoi.main.home.bean.Commodity>>>

    /** One page of the points store's goods of tab [favoritesId]. */
    @GET("home/commodityList")
    fun getHomeCommodityList(
        @Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("favoritesId") favoritesId: Int
    ): Single<BaseResponse<List<com.zendelia.bekoi.main.home.bean.Commodity>?>>

    /** The points store's goods tabs. */
    @GET("integral/titles")
    fun integralTitles(): Single<BaseResponse<List<app.core.module.page.integral.data.title.IntegralTitle>>>

    /** The signed-in user's points balance. */
    @GET("integral/account")
    fun integralAccount(): Single<BaseResponse<com.zendelia.bekoi.main.integralstore.bean.IntegralAccount>>

    /** The points store's exchange billboard. */
    @GET("integral/billboard")
    fun integralBillboard(): Single<BaseResponse<com.zendelia.bekoi.main.integralstore.bean.IntegralBillboard>>

    /** The latest exchanges of all users, as one line of text each. */
    @GET("integral/notices")
    fun integralNotices(): Single<BaseResponse<List<app.ui.dialog.MineItem>>>

    /** One goods item of the points store, with whether the user has exchanged it. */
    @GET("integral/exchangeDetail")
    fun exchangeDetail(@Query("goodsId") goodsId: Long): Single<BaseResponse<com.zendelia.bekoi.main.integralstore.bean.IntegralGoodsDetail>>

    /** Exchanges goods ("goodsId") for the user's points; status 6001 when the points do not reach. */
    @POST("integral/scoreExchange")
    fun scoreExchange(@Body body: HashMap<String, Any>): Single<BaseResponse<String>>

    /** One page of the user's exchange records of [type] (1 usable, 0 expired), newest first. */
    @GET("integral/exChangePage")
    fun exChangePage(
        @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int, @Query("type") type: Int
    ): Single<BaseResponse<com.zendelia.bekoi.main.integralstore.bean.IntegralRecord>>

    /** One page of the user's point changes, newest first, with the balance. */
    @GET("integral/detail")
    fun integralDetail(
        @Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int
    ): Single<BaseResponse<com.zendelia.bekoi.main.integralstore.bean.IntegralDetail>>

    /** The save-money header sections: the first three categories with their featured goods. */
    @GET("goods/goodsDisposeTop")
    fun goodsDisposeTop(): Single<BaseResponse<List<SMGoodsTop>>>

    /** One page of the "berserk" list of goods category [type]. */
    @GET("goods/getGoodsList")
    fun getGoodsList(
        @Query("type") type: Int, @Query("page") page: Int, @Query("pageSize") pageSize: Int
    ): Single<BaseResponse<SMGoodsTop>>

    /** The save-money goods categories (the tabs). */
    @GET("goods/goodsDispose")
    fun goodsDispose(): Single<BaseResponse<List<SMGoodsTitle>>>

    /** One page of the goods of category [goodsDisposeId]. */
    @GET("goods/smGoodsList")
    fun smGoodsList(
        @Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("goodsDisposeId") goodsDisposeId: Long
    ): Single<BaseResponse<SMGoodsList>>

    /** The withdraw page: balance, description, options and the video slot of mode 1. */
    @GET("withdraw/info")
    fun withdrawInfo(): Single<BaseResponse<WithdrawBean?>>

    /** The Alipay account bound for withdrawals; null when none is. */
    @GET("withdraw/bindInfo")
    fun bindInfo(): Single<BaseResponse<BindInfoBean?>>

    /** Binds (or changes) the Alipay account withdrawals go to. */
    @POST("withdraw/bind")
    fun bindAccount(@Query("accountNo") accountNo: String, @Query("realName") realName: String): Single<BaseResponse<String?>>

    /** Withdraws [amount] by [mode] to the account of [type]; answers the withdrawal. */
    @POST("withdraw/submit")
    fun submitWithdraw(@Query("amount") amount: String, @Query("mode") mode: Int, @Query("type") type: Int): Single<BaseResponse<WithdrawDetailBena?>>

    /** Reports the video of ad slot [codeSeatNum] as watched for [scene]; true when it counts. */
    @POST("advert/viewSceneAd")
    fun viewSceneAd(
        @Query("codeSeatNum") codeSeatNum: String, @Query("channelCode") channelCode: String, @Query("scene") scene: Int
    ): Single<BaseResponse<Boolean?>>

    /** One withdrawal of the user. */
    @GET("withdraw/detail")
    fun withdrawDetail(@Query("id") id: Long): Single<BaseResponse<WithdrawDetailBena?>>

    /** One page of the user's withdrawals, newest first. */
    @GET("withdraw/history")
    fun getWithdrawHistory(@Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int): Single<BaseResponse<List<WithdrawalRecordDataBean>?>>

    /** One page of the cash account's log, with the account's totals. */
    @GET("withdraw/income")
    fun getWithdrawIncome(@Query("pageNumber") pageNumber: Int, @Query("pageSize") pageSize: Int): Single<BaseResponse<IncomeBean>>

    /** The interstitial slot of a page; [isExchangeShop] for the points mall's. */
    @GET("advert/insertionScreen")
    fun insertionScreen(@Query("isExchangeShop") isExchangeShop: Boolean): Single<BaseResponse<com.zendelia.bekoi.utils.advertising.CodeSeat?>>

    /** The interstitial slot shown on leaving a page. */
    @GET("advert/insertionScreenPullUp")
    fun insertionScreenPullUp(): Single<BaseResponse<com.zendelia.bekoi.utils.advertising.CodeSeat?>>

    /** Another slot of ad network [adId], asked for after the slot of [adChannelId] failed to load. */
    @GET("advert/newAdvertCode")
    fun getNewAdvertCode(
        @Query("adChannelId") adChannelId: Long, @Query("adId") adId: Int, @Query("channelCode") channelCode: String
    ): Single<BaseResponse<com.zendelia.bekoi.utils.advertising.CodeSeat?>>

    /** The native ("info flow") ad slot of page scene [scene]. */
    @GET("advert/infoFlow")
    fun infoFlowCodeSeat(@Query("scene") scene: Int): Single<BaseResponse<com.zendelia.bekoi.utils.advertising.CodeSeat?>>

    /** One goods draw of issue [expectNum] with the user's part in it; status 4041 when it is gone. */
    @GET("goods/detail")
    fun getGoodsDetail(
        @Query("goodsId") commodityId: Long, @Query("issueNumber") expectNum: Long
    ): Single<BaseResponse<com.zendelia.bekoi.main.home.bean.CommodityDetail?>>

    /** The user's phone-bill coupons and whether their service is open. */
    @GET("mine/phoneCoupons")
    fun getPhoneCoupons(): Single<BaseResponse<com.zendelia.bekoi.main.mine.bean.PhoneCouponsBean>>

    /** The share text of the goods pages. */
    @GET("config/share")
    fun shareConfig(): Single<BaseResponse<String?>>

    /** Reports the draw video (goodsId, issueNumber, channelCode, codeSeatNum) as watched; gives a code. */
    @POST("goods/viewAd")
    fun getUserViewAd(@Body body: MutableMap<String, Any>): Single<BaseResponse<com.zendelia.bekoi.main.home.bean.UserSchemeVo?>>

    /** Adds a goods to the user's favourites (itemId, type 1) or takes it out (type 0). */
    @POST("goods/collect")
    fun goodsCollect(@Body body: MutableMap<String, Any>): Single<BaseResponse<String?>>

    /** Logs in with the code of a WeChat authorisation ("code"). */
    @POST("user/wxLogin")
    fun wxLogin(@Body body: Map<String, String>): Single<BaseResponse<com.zendelia.bekoi.bean.TokenBean?>>

    /** The codes of a paid draw privilege of goods [goodsId]; fails while it is unpaid. */
    @POST("goods/paidPrivilege")
    fun paidPrivilege(@Query("goodsId") goodsId: Long): Single<BaseResponse<com.zendelia.bekoi.bean.PayDrawCode?>>

    /** Takes part in a goods draw (goodsId, issueNumber): gives the first code. */
    @POST("goods/participateDraw")
    fun participateDraw(@Body body: MutableMap<String, Any>): Single<BaseResponse<com.zendelia.bekoi.main.home.bean.UserSchemeVo?>>

    /** Opens the WeChat pay order of the draw privilege of goods [goodsId]. */
    @POST("goods/payPrivilege")
    fun payPrivilege(@Query("goodsId") goodsId: Long): Single<BaseResponse<com.zendelia.bekoi.bean.WxPay?>>

    /** Whether to ask the user for a phone number. */
    @GET("user/phonePop")
    fun phonePop(): Single<BaseResponse<Boolean?>>

    /** Gives a further code without a video (goodsId, issueNumber), where the draw allows it. */
    @POST("goods/schemeAcquire")
    fun schemeAcquire(@Body body: MutableMap<String, Any>): Single<BaseResponse<com.zendelia.bekoi.main.home.bean.UserSchemeVo?>>

    /** The goods recommended after the one at [index] of the recommendations. */
    @GET("home/recommendGood")
    fun recommendGood(@Query("index") index: String): Single<BaseResponse<com.zendelia.bekoi.main.home.bean.RecommendGoodBean>>

    /** Keeps a code of goods [goodsId] for a logged-out user until they log in. */
    @POST("goods/schemeNotLoginCode")
    fun schemeNotLoginCode(
        @Query("goodsId") goodsId: Long, @Query("issueNumber") issueNumber: Long
    ): Single<BaseResponse<com.zendelia.bekoi.main.home.bean.PreCodeData?>>

    // Reports (ClickRecordUtil): each records one event at point/<method name>; the answer is empty.

    @POST("point/getCountPoint")
    fun getCountPoint(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/advertising")
    fun advertising(
        @Query("account") account: String, @Query("slotNumber") slotNumber: String, @Query("slotName") slotName: String,
        @Query("slotTagId") slotTagId: String, @Query("slotType") slotType: String, @Query("adId") adId: String,
        @Query("adProvider") adProvider: String, @Query("deviceNum") deviceNum: String
    ): Single<BaseResponse<String>>

    @POST("point/countPointChannelEarning")
    fun countPointChannelEarning(
        @Query("account") account: String, @Query("slotTagId") slotTagId: String, @Query("slotNumber") slotNumber: String,
        @Query("slotType") slotType: String, @Query("adId") adId: String, @Query("betaGroup") betaGroup: String?,
        @Query("advertisingUnionId") advertisingUnionId: Int?, @Query("adType") adType: Double?
    ): Single<BaseResponse<String>>

    @POST("point/appShare")
    fun appShare(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/awayInterceptPopup")
    fun awayInterceptPopup(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/bottomGuide")
    fun bottomGuide(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/boxBuriedPoint")
    fun boxBuriedPoint(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/bugBanner")
    fun bugBanner(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/buriedPointLogin")
    fun buriedPointLogin(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/buriedPointLottery")
    fun buriedPointLottery(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/calendarNotice")
    fun calendarNotice(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/channelPlatform")
    fun channelPlatform(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/countPointNotLoginActivation")
    fun countPointNotLoginActivation(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/countPointNoticeEnable")
    fun countPointNoticeEnable(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/countPointPay")
    fun countPointPay(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/newUserLoginPoint")
    fun newUserLoginPoint(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/goodsDetailPoint")
    fun goodsDetailPoint(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/guideLoginPopup")
    fun guideLoginPopup(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/guidePage")
    fun guidePage(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/impowerPopup")
    fun impowerPopup(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/interceptPopup")
    fun interceptPopup(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/invite")
    fun invite(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/lotteryPopup")
    fun lotteryPopup(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/mallPage")
    fun mallPage(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/newUserSplashPoint")
    fun newUserSplashPoint(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/pointBaskOrder")
    fun pointBaskOrder(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/pointCollectPage")
    fun pointCollectPage(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/popupClose")
    fun popupClose(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/recordPage")
    fun recordPage(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/redPopup")
    fun redPopup(@Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/schemePayRecord")
    fun schemePayRecord(@Query("goodsId") goodsId: String): Single<BaseResponse<String>>

    @POST("point/cleanPoint")
    fun cleanPoint(@Query("scene") scene: Int, @Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/countPointLocalPush")
    fun countPointLocalPush(
        @Query("type") type: String, @Query("pushConfigId") pushConfigId: String, @Query("behavior") behavior: String
    ): Single<BaseResponse<String>>

    @POST("point/countPointOutSideBack")
    fun countPointOutSideBack(@Query("behavior") behavior: String, @Query("type") type: Int): Single<BaseResponse<String>>

    @POST("point/countPointPush")
    fun countPointPush(
        @Query("behavior") behavior: String, @Query("msgId") msgId: String, @Query("title") title: String,
        @Query("content") content: String
    ): Single<BaseResponse<String>>

    @POST("point/operatingPosition")
    fun operatingPosition(
        @Query("behavior") behavior: String, @Query("operatorId") operatorId: String, @Query("type") type: Int,
        @Query("operatorLocation") operatorLocation: String
    ): Single<BaseResponse<String>>

    @POST("point/outsidePoint")
    fun outsidePoint(@Query("scene") scene: Int, @Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/outsidePushPoint")
    fun outsidePushPoint(@Query("behavior") behavior: String, @Query("scene") scene: Int): Single<BaseResponse<String>>

    @POST("point/pointAdPopup")
    fun pointAdPopup(@Query("type") type: Int, @Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/pointBanner")
    fun pointBanner(@Query("behavior") behavior: String, @Query("bannerId") bannerId: String): Single<BaseResponse<String>>

    @POST("point/pointFunctionPopup")
    fun pointFunctionPopup(@Query("type") type: Int, @Query("behavior") behavior: String): Single<BaseResponse<String>>

    @POST("point/schemeRePort")
    fun schemeRePort(@Body body: HashMap<String, Any>): Single<BaseResponse<String>>
}
