/*
 * refresh and loadMore both go through loadDetail and differ only in whether they reset the
 * counter first. pageNumber is read when the answer arrives, not when the request is made; it
 * decides between showIntegral and appendIntegral and moves on only after a successful non-null
 * page.
 */
package app.shared.core.main.integral.store

import app.network.NetworkManager
import com.zendelia.bekoi.main.integralstore.bean.IntegralDetail
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.utils.ext.urlServer

/**
 * Pages through the user's point changes. Page numbers start at 1; page 1 replaces the list and
 * later pages are appended.
 */
class IntegralPresenter : IntegralContract.Presenter() {

    private var pageNumber = 1

    private val pageSize = 20

    private fun loadDetail() {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.integralDetail(pageNumber, pageSize),
            object : MySingleObserver<IntegralDetail>() {
                override fun onSuccessResult(data: IntegralDetail?) {
                    if (pageNumber == 1) view?.showIntegral(data, true) else view?.appendIntegral(data, true)
                    // A null page on success leaves the counter as it is, so the next loadMore
                    // asks for the same page. For example, after page 1 loads, pageNumber is 2.
                    if (data != null) pageNumber++
                }

                override fun onFailed(code: Int, message: String?) {
                    // A failure also leaves pageNumber unchanged, so a retry asks for the same
                    // page.
                    if (pageNumber == 1) view?.showIntegral(null, false) else view?.appendIntegral(null, false)
                    showToast(message)
                }
            }))
    }

    override fun refresh() {
        pageNumber = 1
        loadDetail()
    }

    override fun loadMore() {
        loadDetail()
    }

    override fun onDestroy() {
        // Drops the requests registered through addSubscription, so no answer reaches the view
        // after this.
        disposeSubscriptions()
    }
}
