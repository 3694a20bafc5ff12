package app.home.commodity.contract

import app.mine.collect.ChoicenessContract
import app.network.NetworkManager
import com.zendelia.bekoi.main.home.bean.Commodity
import com.zendelia.bekoi.main.home.bean.IChoiceness
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer

/**
 * The "more goods" page: every draw goods of the home, [pageSize] a page. [loadData] (and
 * [refresh]) load the first page, [loadMore] the page after the last non-empty one. A failed
 * request hands the view null.
 */
class ChoicenessPresenter : ChoicenessContract.Presenter() {
    /** The next page [loadMore] asks for. */
    private var page = 1
    private val pageSize = 6

    private fun goods(page: Int) = NetworkManager.urlServer.getHomeCommodityListNew(page, pageSize, 0, 0, 0)

    override fun loadData() {
        addSubscription(NetworkManager.subscribeObservable(goods(1), object : MySingleObserver<List<Commodity>>() {
            override fun onSuccessResult(data: List<Commodity>?) {
                page = 2
                view?.showFirstPage(data?.toMutableList<IChoiceness>())
            }

            override fun onFailed(code: Int, message: String?) {
                view?.showFirstPage(null)
            }
        }))
    }

    override fun loadMore() {
        val current = page
        addSubscription(NetworkManager.subscribeObservable(goods(current), object : MySingleObserver<List<Commodity>>() {
            override fun onSuccessResult(data: List<Commodity>?) {
                if (!data.isNullOrEmpty()) page = current + 1
                view?.showMoreData(data?.toMutableList<IChoiceness>())
            }

            override fun onFailed(code: Int, message: String?) {
                view?.showMoreData(null)
            }
        }))
    }

    override fun refresh() = loadData()

    override fun onDestroy() {
    }
}
