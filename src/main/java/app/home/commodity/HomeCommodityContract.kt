package app.home.commodity

import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.main.home.bean.Commodity

interface HomeCommodityContract {

    interface View : BaseListener {
        /** The first page; isSuccess false means the load failed and data is null. */
        fun setCommodities(data: MutableList<Commodity>?, isSuccess: Boolean)

        /** A further page, appended; isSuccess false means the load failed and data is null. */
        fun addCommodities(data: MutableList<Commodity>?, isSuccess: Boolean)
    }

    /** Pages through the home goods of one category (favoritesId) in one order (sort). */
    abstract class BasePagedPresenter : BasePresenter<View>() {

        abstract fun loadMore(favoritesId: Int, sort: Int)

        abstract fun refresh(favoritesId: Int, sort: Int)

        abstract fun release()

        override fun onDestroy() {
            release()
        }
    }
}
