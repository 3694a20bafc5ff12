/*
 * Fetches a goods item's detail by id and exchanges it through the score exchange endpoint,
 * passing each outcome to the view. A detail failure shows null plus a toast. An exchange failure
 * either tells the view or shows a toast, depending on the code.
 */
package app.integral.store

import app.network.NetworkManager
import com.zendelia.bekoi.main.integralstore.bean.IntegralGoodsDetail
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.utils.ext.showToast
import java.util.HashMap

class IntegralGoodsDetailPresenter : GoodsDetailContract.IntegralGoodsPresenterBase() {
    override fun getGoodsDetail(goodsId: Long) {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.getUrlServer().exchangeDetail(goodsId), object : MySingleObserver<IntegralGoodsDetail>() {
            override fun onSuccessResult(result: IntegralGoodsDetail?) {
                view?.showGoodsDetail(result)
            }

            override fun onFailed(code: Int, message: String?) {
                // The view is told first, with null, so it can leave its loading state before the
                // toast appears.
                view?.showGoodsDetail(null)
                showToast(message)
            }
        }))
    }

    override fun exchangeGoods(goodsId: Long) {
        // The request body is a map holding only the goodsId key.
        val map = HashMap<String, Any>().apply {
            put("goodsId", goodsId)
        }
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.getUrlServer().scoreExchange(map), object : MySingleObserver<String>() {
            override fun onSuccessResult(result: String?) {
                // The returned string is ignored; any successful response counts as an exchange
                // success.
                view?.showExchangeResult(true)
            }

            override fun onFailed(code: Int, message: String?) {
                // Only code 6001 reaches the view as a failed exchange, with no toast; every other
                // failure only shows the message, and the view is not told.
                if (code == 6001){
                    view?.showExchangeResult(false)
                }else{
                    showToast(message)
                }
            }
        }))
    }

    override fun release() {

    }

}
