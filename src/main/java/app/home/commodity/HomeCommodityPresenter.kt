/*
 * Loads commodities page by page, 20 at a time, for a favoritesId and sort order. It keeps the
 * next page number as shared state. refresh resets that number to 1 before loading, while loadMore
 * continues from it. Page 1 goes to the view's setCommodities to replace the list, and later pages
 * go to addCommodities to append.
 */
package app.home.commodity

import app.network.NetworkManager
import com.zendelia.bekoi.main.home.bean.Commodity
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.getUrlServer

class HomeCommodityPresenter : HomeCommodityContract.BasePagedPresenter() {

    private var page = 1

    private val pageSize = 20

    private fun loadCommodities(favoritesId: Int, sort: Int){
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.getUrlServer().getHomeCommodityListNew(page, pageSize, favoritesId, 0, sort), object : MySingleObserver<List<Commodity>>(){
            override fun onSuccessResult(result: List<Commodity>?) {
                if (page == 1){
                    view?.setCommodities(result?.toMutableList(), true)
                }else{
                    view?.addCommodities(result?.toMutableList(), true)
                }
                // The page advances only on a non-empty result, so after an empty last page, the
                // next loadMore asks for that same page again.
                if (!result.isNullOrEmpty()) page++
            }

            // A failure leaves page unchanged, so a retry requests the same page; the view gets
            // null with false to mark the failure.
            override fun onFailed(code: Int, message: String?) {
                if (page == 1){
                    view?.setCommodities(null, false)
                }else{
                    view?.addCommodities(null, false)
                }
            }

        }))
    }

    override fun loadMore(favoritesId: Int, sort: Int) {
        loadCommodities(favoritesId, sort)
    }

    override fun refresh(favoritesId: Int, sort: Int) {
        page = 1
        loadCommodities(favoritesId, sort)
    }

    override fun release() {
    }

}
