/*
 * Sends the square's hot-post requests and hands each answer to the view through one page counter.
 * A refresh resets the counter and each successful answer moves it on. All requests go through
 * addSubscription, so releaseOperators, and onDestroy by way of it, drop any answer still under
 * way.
 */
package app.contract

import app.lottery.data.operator.OperatorItem
import app.network.NetworkManager
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.operator.OperatorBean

/**
 * Pages through the square's hot posts, [PAGE_SIZE] a page. A refresh starts again at page 1 and
 * reloads the page's operator slots; [loadOperators] asks for the page after the last one that
 * arrived.
 */
class OperatorListPresenter : OperatorListContract.Presenter() {

    private var page = 1

    override fun refreshOperators() {
        page = 1
        // The operator slots load alongside the list, not after it, so either answer may reach the
        // view first.
        loadOperator()
        loadPage(false)
    }

    override fun loadOperators() {
        loadPage(true)
    }

    private fun loadPage(append: Boolean) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.operatorList(page, PAGE_SIZE),
            object : MySingleObserver<MutableList<OperatorItem>>() {
                override fun onSuccessResult(data: MutableList<OperatorItem>?) {
                    // This is raised even for an empty page, so once page 1 arrives the next
                    // loadOperators asks for page 2 whatever page 1 held.
                    page++
                    if (append) view?.appendList(data, true) else view?.showList(data, true)
                }

                override fun onFailed(code: Int, message: String?) {
                    if (append) view?.appendList(null, false) else view?.showList(null, false)
                }
            }
        ))
    }

    private fun loadOperator() {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.operatingPosition("squareHot"),
            object : MySingleObserver<OperatorBean>() {
                override fun onSuccessResult(data: OperatorBean?) {
                    view?.showOperator(data)
                }

                // A failed slot request calls nothing on the view.
                override fun onFailed(code: Int, message: String?) {}
            }
        ))
    }

    override fun releaseOperators() {
        disposeSubscriptions()
    }

    override fun onDestroy() {
        releaseOperators()
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
