package app.integral.store

import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.main.integralstore.bean.IIntegralGoodsDetail

/**
 * The points-goods detail page: one goods item of the points store and its exchange.
 */
interface GoodsDetailContract {
    interface IntegralGoodsView : BaseListener {
        /** The goods item; null when loading it failed. */
        fun showGoodsDetail(goodsDetail: IIntegralGoodsDetail?)

        /** The exchange went through (true) or was refused for want of points (false). */
        fun showExchangeResult(success: Boolean)
    }

    abstract class IntegralGoodsPresenterBase : BasePresenter<IntegralGoodsView>() {
        abstract fun getGoodsDetail(goodsId: Long)

        /** Exchanges the goods item for the user's points. */
        abstract fun exchangeGoods(goodsId: Long)

        abstract fun release()

        override fun onDestroy() {
            release()
        }
    }
}
