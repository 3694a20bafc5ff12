package app.core.main.module.savemoney.more

import app.network.NetworkManager
import app.presenter.BasePresenter
import com.zendelia.bekoi.main.savemoney.bean.SMGoodsList
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer

/**
 * Pages the goods of one save-money section (a goods category), [PAGE_SIZE] at a time. The page
 * number moves on only when a page arrives with goods.
 */
class SaveMoneyMorePresenter : BasePresenter<SaveMoneyMoreContract.View>() {

    private var page = 1

    /** Nothing starts without a section; the activity loads through [loadGoods]. */
    override fun onDestroy() {
    }

    /** Loads the first page of section [id]. */
    fun loadGoods(id: Long) {
        page = 1
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.smGoodsList(1, PAGE_SIZE, id),
            object : MySingleObserver<SMGoodsList>() {
                override fun onSuccessResult(data: SMGoodsList?) {
                    view?.showGoods(data?.specialGoods ?: emptyList())
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showGoods(null)
                }
            }))
    }

    /** Loads the page after the last one shown of section [id]. */
    fun loadMoreGoods(id: Long) {
        val next = page + 1
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.smGoodsList(next, PAGE_SIZE, id),
            object : MySingleObserver<SMGoodsList>() {
                override fun onSuccessResult(data: SMGoodsList?) {
                    if (!data?.specialGoods.isNullOrEmpty()) page = next
                    view?.showMoreGoods(data?.specialGoods ?: emptyList())
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showMoreGoods(null)
                }
            }))
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
