/*
 * Sends one category's goods requests and hands the first page to the view's showData and later
 * pages to appendData, each with a success flag. A single page counter, shared by both calls,
 * holds the last page shown.
 */
package app.core.main.ui.savemoney.goods

import app.network.NetworkManager
import com.zendelia.bekoi.main.savemoney.bean.SMGoodsList
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer

/**
 * Pages one category's goods, [PAGE_SIZE] at a time. The page number moves on only when a page
 * arrives with goods.
 */
class SMGoodsPresenter : SMGoodsContract.Presenter() {

    private var page = 1

    /** Nothing starts without a category; the fragment loads through [loadData]. */
    override fun onDestroy() {
    }

    override fun loadData(id: Long) {
        page = 1
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.smGoodsList(1, PAGE_SIZE, id),
            object : MySingleObserver<SMGoodsList>() {
                override fun onSuccessResult(data: SMGoodsList?) {
                    // A body without goods reaches the view as null but is still flagged as a
                    // success.
                    view?.showData(data?.specialGoods?.toMutableList(), true)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showData(null, false)
                }
            }))
    }

    override fun refreshData(id: Long) {
        val next = page + 1
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.smGoodsList(next, PAGE_SIZE, id),
            object : MySingleObserver<SMGoodsList>() {
                override fun onSuccessResult(data: SMGoodsList?) {
                    // Only a non-empty page moves page on. With page 1 shown, refreshData asks for
                    // page 2; an empty answer leaves page at 1, so the next call asks for page 2
                    // again.
                    if (!data?.specialGoods.isNullOrEmpty()) page = next
                    view?.appendData(data?.specialGoods?.toMutableList(), true)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.appendData(null, false)
                }
            }))
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
