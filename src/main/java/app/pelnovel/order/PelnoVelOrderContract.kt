/*
 * Couples the lucky-bag order page to its presenter: the presenter is bound to a View through
 * BasePresenter and runs the requests, and each answer comes back through one View method. Every
 * View method takes a nullable argument, so the view must handle a missing result.
 */
package app.pelnovel.order

import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.bean.WxPay
import com.zendelia.bekoi.main.pelnovel.bean.PelnoVelClassifyData
import com.zendelia.bekoi.main.pelnovel.bean.PelnoVelOrderInfo

/**
 * The lucky-bag orders: a tab's bags, recycling, logistics and the paid pick-up.
 */
interface PelnoVelOrderContract {

    interface View : BaseListener {
        fun showClassifyData(data: PelnoVelClassifyData?)
        fun showRecycleResult(result: String?)
        fun showLogistics(info: PelnoVelOrderInfo?)
        fun showAcquireResult(result: String?)
        fun showPrepayResult(data: WxPay?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadBoxOrders(classify: String)
        abstract fun loadMoreBoxOrders(classify: String)
        abstract fun recycleBoxOrder(boxOrderId: String)
        abstract fun loadLogistics(orderId: String)
        abstract fun acquireLogisticsOrder(outTradeNo: String)
        /**
         * The boxes to pick up are passed as a list of ids, together with the delivery address and
         * the payment trade type.
         */
        abstract fun prepayLogisticsOrder(addressId: String, boxOrderList: List<String>, tradeType: String)
    }
}
