/*
 * Loads records of one type, 20 per page. It tracks the next page number, which refresh resets to
 * 1. Page 1 replaces the view's records and later pages append to them.
 */
package app.integral.store

import com.zendelia.bekoi.main.integralstore.bean.IntegralRecord
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.utils.ext.showToast
import app.network.NetworkManager

class IntegralRecordPresenter : IntegralRecordContract.Presenter() {

    private var pageNumber = 1

    private var pageSize = 20

    private fun loadRecords(type: Int){
        // The page number is captured when the request is sent, so the callback checks and
        // advances from the page this request asked for, even if refresh changes pageNumber before
        // the response arrives.
        val page = pageNumber
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.getUrlServer().exChangePage(page, pageSize, type), object : MySingleObserver<IntegralRecord>() {
            override fun onSuccessResult(result: IntegralRecord?) {
                if (page == 1){
                    view?.setRecords(result?.rows?.toMutableList(), true)
                }else{
                    view?.addRecords(result?.rows?.toMutableList(), true)
                }
                // The page after the one answered is next on any non-null response, even when rows
                // is null or empty.
                if (result != null) pageNumber = page + 1
            }

            // pageNumber is left unchanged, so the next loadMore retries the same page; unlike the
            // success path, a toast is shown every time.
            override fun onFailed(code: Int, message: String?) {
                if (page == 1){
                    view?.setRecords(null, false)
                }else{
                    view?.addRecords(null, false)
                }
                showToast(message)
            }
        }))
    }

    override fun loadMore(type: Int) {
        loadRecords(type)
    }

    override fun refresh(type: Int) {
        pageNumber = 1
        loadRecords(type)
    }

    override fun onDestroy() {

    }

}
