package app.core.main.ui.savemoney.goods

import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods

interface SMGoodsContract {
    interface View : BaseListener {
        /** The first page of the category; [isSuccess] is false when the request failed. */
        fun showData(data: MutableList<ISMGoods>?, isSuccess: Boolean)

        /** The next page of the category; null when the request failed. */
        fun appendData(data: MutableList<ISMGoods>?, isSuccess: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        /** Loads the first page of category [id]. */
        abstract fun loadData(id: Long)

        /** Loads the page after the last one shown of category [id]. */
        abstract fun refreshData(id: Long)
    }
}
