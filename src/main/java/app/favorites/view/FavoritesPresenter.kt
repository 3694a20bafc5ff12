/*
 * Loads a favorites list in pages of twenty and hands each page to the view. refresh resets the
 * page counter to one before fetching, while loadMore fetches at the current counter. When the
 * request answers, the counter decides whether the view shows a first or a next page. The counter
 * then advances only if items came back.
 */
package app.favorites.view

import app.network.NetworkManager
import com.zendelia.bekoi.main.home.bean.Commodity
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer

class FavoritesPresenter : FavoritesContract.Presenter() {
    /**
     * Next page number to request. It stays the same after an empty or failed page, so the next
     * loadMore asks for that page again.
     */
    private var page = 1
    private val pageSize = 20

    private fun loadCommodities(favoritesId: Int) {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.getHomeCommodityList(page, pageSize, favoritesId), object : MySingleObserver<List<Commodity>?>() {
            override fun onSuccessResult(result: List<Commodity>?) {
                if (page == 1) {
                    view?.showFirstPage(result?.toMutableList(), true)
                } else {
                    view?.showNextPage(result?.toMutableList(), true)
                }

                // Only move on to the next page when this one returned items
                if (!(result.isNullOrEmpty())) {
                    page++
                }
            }

            override fun onFailed(code: Int, message: String?) {
                // The view gets a null list, and the page counter is left unchanged.
                if (page == 1) view?.showFirstPage(null, false) else view?.showNextPage(null, false)
            }
        }))
    }

    override fun loadMore(favoritesId: Int) {
        loadCommodities(favoritesId)
    }

    override fun refresh(favoritesId: Int) {
        page = 1
        loadCommodities(favoritesId)
    }

    override fun onDestroy() {

    }


}
