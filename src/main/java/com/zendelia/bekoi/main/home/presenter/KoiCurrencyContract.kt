package com.zendelia.bekoi.main.home.presenter

import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.main.home.bean.KoiCurrencyDetail

/** The koi coin page: the balance and the coin records, a page at a time. */
interface KoiCurrencyContract {
    interface View : BaseListener {
        /** The first page with the balance; the flag is true on success, false with null on failure. */
        fun showDetail(detail: KoiCurrencyDetail?, isRefresh: Boolean)

        /** A further page; the flag is true on success, false with null on failure. */
        fun showMoreDetail(detail: KoiCurrencyDetail?, isRefresh: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData()

        abstract fun loadMore()
    }
}
