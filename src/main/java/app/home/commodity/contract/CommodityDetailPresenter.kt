/*
 * Loads and updates the data behind a commodity detail screen and hands each result to the view.
 * Each public method starts one request through NetworkManager, registers it with addSubscription,
 * and answers in an observer's success or failure callback. The cached commodityDetail ties the
 * calls together: loadCommodityDetail fills it, and the draw, scheme and collect calls later
 * change its userSchemeVo or collect flag and render it again. Until a detail load has succeeded,
 * those later calls skip their changes and render a null detail. View calls use view?, so results
 * that arrive while no view is set are dropped.
 */
package app.home.commodity.contract

import app.home.commodity.contract.CommodityDetailContract.BasePagedPresenter
import app.data.RequestResult
import app.network.NetworkManager
import com.blankj.utilcode.util.ToastUtils
import com.zendelia.bekoi.bean.PayDrawCode
import com.zendelia.bekoi.bean.TokenBean
import com.zendelia.bekoi.bean.WxPay
import com.zendelia.bekoi.main.home.bean.CommodityDetail
import com.zendelia.bekoi.main.home.bean.PopupBean
import com.zendelia.bekoi.main.home.bean.PreCodeData
import com.zendelia.bekoi.main.home.bean.UserSchemeVo
import com.zendelia.bekoi.main.mine.bean.PhoneCouponsBean
import com.zendelia.bekoi.main.view.newactivitiesview.NewActivityBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.utils.ext.showToast

class CommodityDetailPresenter : BasePagedPresenter() {
    /**
     * Set only by a successful loadCommodityDetail with a non-null body, and never cleared here. A
     * later failed or empty load leaves the previous commodity in place.
     */
    private var commodityDetail: CommodityDetail? = null
    /**
     * Stays false while the user is logged out, so a call made after login still records the visit
     * once.
     */
    private var lotteryPageVisited = false

    override fun recordLotteryVisit() {
        // Records the lottery visit at most once per presenter instance, and only for a logged-in
        // user.
        if (PreferenceStorage.isLogin && !lotteryPageVisited) {
            lotteryPageVisited = true
            ClickRecordUtil.buriedPointLottery("lotteryPageVisit")
        }
    }

    /**
     * The view is called before the cache is updated, so it gets the fresh response even when that
     * response is null. A null response leaves the cache unchanged.
     */
    override fun loadCommodityDetail(commodityId: Long, expectNum: Long, isShowButton: Boolean) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.getGoodsDetail(commodityId, expectNum),
            object : MySingleObserver<CommodityDetail?>() {
                override fun onSuccessResult(response: CommodityDetail?) {
                    view?.showCommodityDetail(response, false, false, isShowButton)
                    if (response != null) {
                        commodityDetail = response
                    }
                }

                override fun onFailed(code: Int, message: String?) {
                    // Error code 4041 sets the third showCommodityDetail argument to true. Any
                    // other failure leaves that argument at its default.
                    if (code == 4041) {
                        view?.showCommodityDetail(null, false, true, isShowButton)
                    } else {
                        view?.showCommodityDetail(null, false, isShowButton = isShowButton)
                    }
                }
            }
        ))
    }

    /**
     * A failed request reaches the view as a null activity, the same as an empty success.
     */
    override fun loadNewActivity() {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.activityNewRed(),
            object : MySingleObserver<NewActivityBean>() {
                override fun onSuccessResult(response: NewActivityBean?) {
                    view?.showNewActivity(response)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showNewActivity(null)
                }
            }))
    }

    /**
     * Only the bill switch flag is used from the response.
     */
    override fun loadPhoneCoupons() {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.getPhoneCoupons(),
            object : MySingleObserver<PhoneCouponsBean>() {
                override fun onSuccessResult(response: PhoneCouponsBean?) {
                    // A null response or a null flag both show the switch as off.
                    view?.showBillSwitch(response?.billSwitch ?: false)
                }

                // A failure is ignored, so the view keeps whatever switch state it already had.
                override fun onFailed(code: Int, message: String?) {}
            }))
    }

    /**
     * The popup list is requested for the fixed position key "goods_detail_back" and this
     * commodity.
     */
    override fun loadPopupList(commodityId: Long) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.popupList("goods_detail_back", commodityId),
            object : MySingleObserver<MutableList<PopupBean>>() {
                override fun onSuccessResult(response: MutableList<PopupBean>?) {
                    view?.showPopupList(response)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showPopupList(null)
                }
            }))
    }

    /**
     * The caller's callback goes to ShareConfigObserver, and the result reaches the caller only
     * through that callback.
     */
    override fun loadShareConfig(success: (RequestResult?) -> Unit) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.shareConfig(),
            ShareConfigObserver(success)))
    }

    /**
     * Asks for the user's ad scheme for this commodity and issue. On success the scheme is stored
     * on the cached detail and the detail is redrawn.
     */
    override fun loadUserViewAd(commodityId: Long, issueNumber: Long, channelCode: String, codeSeatNum: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["goodsId"] = commodityId
        map["issueNumber"] = issueNumber
        map["channelCode"] = channelCode
        map["codeSeatNum"] = codeSeatNum
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.getUserViewAd(map),
            object : MySingleObserver<UserSchemeVo?>() {
                override fun onSuccessResult(response: UserSchemeVo?) {
                    // Without a cached detail the scheme is not stored, yet showCommodityDetail
                    // below is still called, with null.
                    if (commodityDetail != null) {
                        commodityDetail!!.userSchemeVo = response
                    }
                    view?.showCommodityDetail(commodityDetail)
                    // The flag true marks a successful load. The amount may still be null when the
                    // response is null.
                    view?.showAmount(response?.amount, true)
                }

                override fun onFailed(code: Int, message: String?) {
                    ToastUtils.showShort(message ?: "")
                    // Failure passes false together with a null amount, so the view can tell a
                    // failure apart from a success that had no amount.
                    view?.showAmount(null, false)
                }
            }
        ))
    }

    /**
     * Sends itemId and type to the collect endpoint. The server response body is not used.
     */
    override fun collectGoods(commodityId: Long, type: Int) {
        val map: MutableMap<String, Any> = HashMap()
        map["itemId"] = commodityId
        map["type"] = type
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.goodsCollect(map),
            object : MySingleObserver<String?>() {
                override fun onFailed(code: Int, message: String?) {
                    showToast(message)
                }

                override fun onSuccessResult(response: String?) {
                    // Toggle the local collect flag
                    if (commodityDetail?.couponGoodsVo?.goodsCollect == 1) {
                        commodityDetail?.couponGoodsVo?.goodsCollect = 0
                    } else {
                        commodityDetail?.couponGoodsVo?.goodsCollect = 1
                    }
                    // The flip is local: 1 becomes 0, and any other value, including 0 or null,
                    // becomes 1. If the detail or its couponGoodsVo is null, nothing changes, but
                    // the view is still told to refresh.
                    view?.refreshCollectState()
                }
            }
        ))
    }

    /**
     * Sends the WeChat code as the only entry in the "code" map. The token reaches the caller
     * through LoginObserver and success.
     */
    override fun loginWithWxCode(wxCode: String, success: (TokenBean?) -> Unit) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.wxLogin(mapOf("code" to wxCode)),
            LoginObserver(success)
        ))
    }

    override fun loadPaidPrivilege(commodityId: Long) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.paidPrivilege(commodityId),
            object : MySingleObserver<PayDrawCode?>() {
                override fun onSuccessResult(response: PayDrawCode?) {
                    if (commodityDetail != null) {
                        // A null response or a response without a scheme clears the cached scheme
                        // rather than keeping the old one.
                        commodityDetail!!.userSchemeVo = response?.userSchemeVo
                    }
                    // Unlike the other draw calls, the pay draw response itself is passed to
                    // showDrawResult.
                    view?.showDrawResult(true, response)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showDrawResult(false, null)
                    showToast(message)
                }
            }
        ))
    }


    override fun participateDraw(commodityId: Long, issueNumber: Long) {
        // A LinkedHashMap keeps goodsId ahead of issueNumber in the request map. The other request
        // maps in this class use HashMap.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["goodsId"] = commodityId
        params["issueNumber"] = issueNumber
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.participateDraw(params),
            object : MySingleObserver<UserSchemeVo?>() {
                override fun onSuccessResult(response: UserSchemeVo?) {
                    if (commodityDetail != null) {
                        // The cached scheme is replaced even when the response is null.
                        commodityDetail!!.userSchemeVo = response
                    }
                    view?.showDrawResult(true, null)
                    // The redraw always passes isShowButton = false, whatever value the first
                    // detail load used.
                    view?.showCommodityDetail(commodityDetail, isShowButton = false)
                }

                override fun onFailed(code: Int, message: String?) {
                    ToastUtils.showShort(message ?: "")
                    view?.showDrawResult(false, null)
                }
            }))
    }

    /**
     * The WeChat pay parameters go straight to the view. On failure the view gets null and a toast
     * shows the message.
     */
    override fun loadPayPrivilege(commodityId: Long) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.payPrivilege(commodityId),
            object : MySingleObserver<WxPay?>() {
                override fun onSuccessResult(response: WxPay?) {
                    view?.showPayInfo(response)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showPayInfo(null)
                    showToast(message)
                }
            }
        ))
    }

    /**
     * The popup decision reaches the caller only through PhonePopObserver and the success
     * callback.
     */
    override fun loadPhonePop(success: (Boolean?) -> Unit) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.phonePop(),
            PhonePopObserver(success)
        ))
    }

    /**
     * Follows the same flow as participateDraw against the scheme acquire endpoint. The safe call
     * skips the store when no detail is cached.
     */
    override fun acquireScheme(commodityId: Long, issueNumber: Long) {
        val map: MutableMap<String, Any> = HashMap()
        map["goodsId"] = commodityId
        map["issueNumber"] = issueNumber
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.schemeAcquire(map),
            object : MySingleObserver<UserSchemeVo?>() {
                override fun onSuccessResult(response: UserSchemeVo?) {
                    commodityDetail?.userSchemeVo = response
                    view?.showDrawResult(true, null)
                    view?.showCommodityDetail(commodityDetail, isShowButton = false)
                }

                override fun onFailed(code: Int, message: String?) {
                    ToastUtils.showShort(message ?: "")
                    view?.showDrawResult(false, null)
                }
            }
        ))
    }

    /**
     * The Boolean result of the scene ad request reaches the caller only through
     * ViewSceneAdObserver.
     */
    override fun loadSceneAd(codeSeatNum: String, channelCode: String, scene: Int, success: (Boolean) -> Unit) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.viewSceneAd(codeSeatNum, channelCode, scene),
            ViewSceneAdObserver(success)))
    }

    override fun loadSchemeNotLoginCode(commodityId: Long, issueNumber: Long) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.schemeNotLoginCode(commodityId, issueNumber),
            object : MySingleObserver<PreCodeData?>() {
                override fun onSuccessResult(response: PreCodeData?) {
                    // Merge the returned scheme into the current one, or take it over when there is none yet
                    response?.userSchemeVo?.let { newVo ->
                        commodityDetail?.userSchemeVo?.let {
                            // Only these seven fields are copied, so the existing scheme object
                            // stays the same instance and its other fields keep their old values.
                            it.status = newVo.status
                            it.type = newVo.type
                            it.codeSeat = newVo.codeSeat
                            it.text = newVo.text
                            it.showPayEntry = newVo.showPayEntry
                            it.payAmount = newVo.payAmount
                            it.isJumpTargetView = newVo.isJumpTargetView
                        } ?: run {
                            // Runs only when the cached detail has no scheme yet, or when there is
                            // no cached detail, in which case the safe call does nothing. A
                            // response without a scheme skips the whole merge.
                            commodityDetail?.userSchemeVo = newVo
                        }
                    }
                    view?.showPreCode(response)
                    // The detail is redrawn even when the response had no scheme, and it is null
                    // if no detail was ever loaded.
                    view?.showCommodityDetail(commodityDetail, isShowButton = false)
                }

                override fun onFailed(code: Int, message: String?) {
                    // A failure shows the server message and gives the view a null pre-code. The
                    // cached detail is not touched.
                    ToastUtils.showShort(message ?: "")
                    view?.showPreCode(null)
                }
            }
        ))

    }
}
