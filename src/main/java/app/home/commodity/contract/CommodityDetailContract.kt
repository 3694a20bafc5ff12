package app.home.commodity.contract

import app.data.RequestResult
import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.bean.PayDrawCode
import com.zendelia.bekoi.bean.TokenBean
import com.zendelia.bekoi.bean.WxPay
import com.zendelia.bekoi.main.home.bean.CommodityDetail
import com.zendelia.bekoi.main.home.bean.PopupBean
import com.zendelia.bekoi.main.home.bean.PreCodeData
import com.zendelia.bekoi.main.view.newactivitiesview.NewActivityBean

interface CommodityDetailContract {

    interface CommodityDetailView : BaseListener {
        /**
         * Shows one goods draw; null when it could not be loaded. [isRefresh] marks a refresh,
         * [isInvalid] a goods that is gone or ended, [isShowButton] lets the page point at the
         * join button.
         */
        fun showCommodityDetail(
            data: CommodityDetail?,
            isRefresh: Boolean = false,
            isInvalid: Boolean = false,
            isShowButton: Boolean = true
        )

        fun showNewActivity(data: NewActivityBean?)

        /** Whether the phone-bill coupon service is open. */
        fun showBillSwitch(isOpen: Boolean)

        /** The popups to show when the user leaves the page; null when they could not be loaded. */
        fun showPopupList(data: List<PopupBean>?)

        /** What a watched video earned; [isSuccess] false when it gave no code. */
        fun showAmount(amount: String?, isSuccess: Boolean)

        fun refreshCollectState()

        /** Whether taking part got a code; [data] comes with a paid privilege. */
        fun showDrawResult(isSuccess: Boolean, data: PayDrawCode?)

        /** The pay order of the privilege; null when none was opened. */
        fun showPayInfo(data: WxPay?)

        /** The code kept for a logged-out user; null when none was given. */
        fun showPreCode(data: PreCodeData?)
    }

    /** Loads one goods draw and takes part in it for the page. */
    abstract class BasePagedPresenter : BasePresenter<CommodityDetailView>() {

        abstract fun recordLotteryVisit()

        abstract fun loadCommodityDetail(commodityId: Long, expectNum: Long, isShowButton: Boolean)

        abstract fun loadNewActivity()

        abstract fun loadPhoneCoupons()

        abstract fun loadPopupList(commodityId: Long)

        abstract fun loadShareConfig(success: (RequestResult?) -> Unit)

        abstract fun loadUserViewAd(commodityId: Long, issueNumber: Long, channelCode: String, codeSeatNum: String)

        /** [type] 1 adds the goods to the user's favourites, 0 takes it out again. */
        abstract fun collectGoods(commodityId: Long, type: Int)

        abstract fun loginWithWxCode(wxCode: String, success: (TokenBean?) -> Unit)

        abstract fun loadPaidPrivilege(commodityId: Long)

        abstract fun participateDraw(commodityId: Long, issueNumber: Long)

        abstract fun loadPayPrivilege(commodityId: Long)

        abstract fun loadPhonePop(success: (Boolean?) -> Unit)

        abstract fun acquireScheme(commodityId: Long, issueNumber: Long)

        abstract fun loadSceneAd(codeSeatNum: String, channelCode: String, scene: Int, success: (Boolean) -> Unit)

        abstract fun loadSchemeNotLoginCode(commodityId: Long, issueNumber: Long)

        override fun onDestroy() {
            disposeSubscriptions()
        }
    }
}
