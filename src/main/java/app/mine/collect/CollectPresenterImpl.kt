package app.mine.collect

import app.network.NetworkManager
import com.zendelia.bekoi.main.home.bean.Commodity
import com.zendelia.bekoi.main.home.bean.IChoiceness
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.operator.OperatorBean

/**
 * The favourites page: the goods the user collected, [pageSize] a page, and the page's operator
 * slot ("collect"). [refresh] starts over and reloads the slot, [loadData] loads the first page,
 * [loadMore] the page after the last one loaded. A failed request hands the view null.
 */
class CollectPresenterImpl : ChoicenessContract.Presenter() {
    /** The next page [loadMore] asks for. */
    private var page = 1
    private val pageSize = 20

    override fun refresh() {
        page = 1
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.operatingPosition("collect"),
            object : MySingleObserver<OperatorBean>() {
                override fun onSuccessResult(data: OperatorBean?) {
                    view?.showOperator(data)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showOperator(null)
                }
            }))
    }

    override fun loadData() {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.collectList(1, pageSize),
            object : MySingleObserver<List<Commodity>>() {
                override fun onSuccessResult(data: List<Commodity>?) {
                    page = 2
                    view?.showChoicenessList(data?.toMutableList<IChoiceness>(), true)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showChoicenessList(null, false)
                }
            }))
    }

    override fun loadMore() {
        val current = page
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.collectList(current, pageSize),
            object : MySingleObserver<List<Commodity>>() {
                override fun onSuccessResult(data: List<Commodity>?) {
                    // Only a page with goods moves on, so an empty end is asked again next time.
                    if (!data.isNullOrEmpty()) page = current + 1
                    view?.showMoreChoiceness(data?.toMutableList<IChoiceness>(), true)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showMoreChoiceness(null, false)
                }
            }))
    }

    override fun onDestroy() {
    }
}
