package com.zendelia.bekoi.main.home.presenter

import app.network.NetworkManager
import com.zendelia.bekoi.main.home.bean.KoiCurrencyDetail
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer

/**
 * Pages through the user's koi coin records, [pageSize] a page from page 1. [loadData] starts
 * over; [loadMore] asks for the page after the last non-empty one.
 */
class KoiCurrencyPresenter : KoiCurrencyContract.Presenter() {
    /** The next page [loadMore] asks for. */
    private var page = 1
    private val pageSize = 10

    private fun load(current: Int, show: (KoiCurrencyDetail?, Boolean) -> Unit) {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.koiCurrencyDetail(current, pageSize),
            object : MySingleObserver<KoiCurrencyDetail>() {
                override fun onSuccessResult(data: KoiCurrencyDetail?) {
                    if (!data?.details.isNullOrEmpty()) page = current + 1
                    show(data, true)
                }

                override fun onFailed(code: Int, message: String?) {
                    show(null, false)
                }
            }))
    }

    override fun loadData() {
        page = 1
        load(1) { data, success -> view?.showDetail(data, success) }
    }

    override fun loadMore() {
        load(page) { data, success -> view?.showMoreDetail(data, success) }
    }

    override fun onDestroy() {
    }
}
