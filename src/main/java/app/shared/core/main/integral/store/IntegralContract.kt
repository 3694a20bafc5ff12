package app.shared.core.main.integral.store

import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.main.integralstore.bean.IIntegral

/**
 * The points detail page: the balance and the list of point changes, a page at a time.
 */
interface IntegralContract {
    interface View : BaseListener {
        /** A further page, appended; the flag is true on success, false with null data on failure. */
        fun appendIntegral(data: IIntegral?, boolean: Boolean)

        /** The first page with the balance; the flag is true on success, false with null data on failure. */
        fun showIntegral(data: IIntegral?, boolean: Boolean)

        /** Shows the loading state and loads the first page. */
        fun showLoading()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun refresh()

        abstract fun loadMore()
    }
}
