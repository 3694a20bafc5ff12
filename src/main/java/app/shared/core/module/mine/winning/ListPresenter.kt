package app.shared.core.module.mine.winning

import app.mine.collect.ListContract
import app.network.NetworkManager
import com.zendelia.bekoi.main.mine.bean.WinningRecordData
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.operator.OperatorBean

/**
 * The winning records page: the user's wins, [pageSize] a page, with their total, and the page's
 * operator slot ("winningRecord"): [loadOperator] loads the slot,
 * [refresh] the first page, [loadMore] the page after the last one loaded. A failed page reaches
 * the view as null with total -1.
 */
class ListPresenter : ListContract.Presenter() {
    /** The next page [loadMore] asks for. */
    private var page = 1
    private val pageSize = 20

    override fun loadOperator() {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.operatingPosition("winningRecord"),
            object : MySingleObserver<OperatorBean>() {
                override fun onSuccessResult(data: OperatorBean?) {
                    view?.showOperator(data)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showOperator(null)
                }
            }))
    }

    override fun refresh() {
        page = 1
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.getWinningRecord(1, pageSize),
            object : MySingleObserver<WinningRecordData>() {
                override fun onSuccessResult(data: WinningRecordData?) {
                    page = 2
                    view?.showItems(data?.list?.toMutableList() ?: mutableListOf(), data?.total ?: 0)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showItems(null, -1)
                }
            }))
    }

    override fun loadMore() {
        val current = page
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.getWinningRecord(current, pageSize),
            object : MySingleObserver<WinningRecordData>() {
                override fun onSuccessResult(data: WinningRecordData?) {
                    // Only a page with wins moves on, so an empty end is asked again next time.
                    if (!data?.list.isNullOrEmpty()) page = current + 1
                    view?.showMoreItems(data?.list?.toMutableList() ?: mutableListOf(), data?.total ?: 0)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showMoreItems(null, -1)
                }
            }))
    }

    override fun onDestroy() {
    }
}
