/*
 * Every load goes through addSubscription, and each answer goes straight to its own view call, or
 * null goes there when the request fails, so the view hears every outcome. No request waits for
 * another: refresh sends six requests at once, and their answers may arrive in any order, each
 * filling its own part of the page.
 */
package app.integral.store

import app.core.module.page.integral.data.title.IntegralTitle
import app.network.NetworkManager
import app.ui.dialog.MineItem
import com.zendelia.bekoi.main.integralstore.bean.IntegralAccount
import com.zendelia.bekoi.main.integralstore.bean.IntegralBillboard
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.operator.OperatorBean

/**
 * The points store's requests. [refresh] loads the whole page: the goods tabs, the page's operator
 * slots ("integral") and what [loadData] loads, the parts that change while the user is away: the
 * points balance, the exchange billboard and the latest exchanges. A failed request hands the view
 * null. [onDestroy] drops the requests still under way.
 */
class IntegralStorePresenter : IntegralContract.Presenter() {

    /**
     * The tabs and operator slots load only here. The three parts that loadData sends load both
     * here and on their own through loadData.
     */
    override fun refresh() {
        loadTitles()
        loadOperator()
        loadData()
    }

    /**
     * Sends three independent requests, so one of them failing leaves the other two to arrive as
     * usual.
     */
    override fun loadData() {
        loadAccount()
        loadBillboard()
        loadRecords()
    }

    private fun loadTitles() {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.integralTitles(),
            object : MySingleObserver<List<IntegralTitle>>() {
                override fun onSuccessResult(data: List<IntegralTitle>?) {
                    view?.showItems(data)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showItems(null)
                }
            }))
    }

    private fun loadOperator() {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.operatingPosition("integral"),
            object : MySingleObserver<OperatorBean>() {
                override fun onSuccessResult(data: OperatorBean?) {
                    view?.showOperator(data)
                }

                override fun onFailed(code: Int, message: String?) {
                    // Unlike the square's presenters, this one still reaches the view when the
                    // slot request fails, handing it null.
                    view?.showOperator(null)
                }
            }))
    }

    private fun loadAccount() {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.integralAccount(),
            object : MySingleObserver<IntegralAccount>() {
                override fun onSuccessResult(data: IntegralAccount?) {
                    view?.showAccount(data)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showAccount(null)
                }
            }))
    }

    private fun loadBillboard() {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.integralBillboard(),
            object : MySingleObserver<IntegralBillboard>() {
                override fun onSuccessResult(data: IntegralBillboard?) {
                    view?.showBillboard(data)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showBillboard(null)
                }
            }))
    }

    private fun loadRecords() {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.integralNotices(),
            object : MySingleObserver<List<MineItem>>() {
                override fun onSuccessResult(data: List<MineItem>?) {
                    view?.showRecords(data)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showRecords(null)
                }
            }))
    }

    /**
     * Drops every request still under way, so none of their answers is handed to the view after
     * this.
     */
    override fun onDestroy() {
        disposeSubscriptions()
    }
}
