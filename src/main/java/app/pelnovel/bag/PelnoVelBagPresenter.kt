/*
 * Sends box requests for the bag screen and reports each result back to the attached view. Every
 * method builds a request from the server object, wraps it with NetworkManager.subscribeObservable
 * and a MySingleObserver, and hands the subscription to addSubscription. Results reach the view
 * only through safe calls, so nothing is delivered while view is null.
 */
package app.pelnovel.bag

import com.zendelia.bekoi.main.pelnovel.bean.BoxInfoBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.utils.ext.showToast
import app.network.NetworkManager

class PelnoVelBagPresenter : PelnoVelContract.Presenter() {
    override fun onDestroy() {

    }

    /**
     * On success the possibly null BoxInfoBean goes to showBoxInfo; on failure onOpenFailed runs
     * before the toast, which lets the view tell a failure apart from a null body.
     */
    override fun openBag(id: String) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.getUrlServer().openBag(id),
            object : MySingleObserver<BoxInfoBean>() {
                override fun onSuccessResult(bean: BoxInfoBean?) {
                    view?.showBoxInfo(bean)
                }

                override fun onFailed(code: Int, msg: String?) {
                    view?.onOpenFailed()
                    showToast(msg)
                }
            }
        ))
    }

    /**
     * The request body is a single boxOrderId entry; on failure only a toast appears and the view
     * is never told.
     */
    override fun recycleBox(outTradeNo: String) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.getUrlServer().schemeRecoveryRefund(mapOf("boxOrderId" to outTradeNo)),
            object : MySingleObserver<String>() {
                override fun onSuccessResult(bean: String?) {
                    view?.recycle()
                }

                override fun onFailed(code: Int, msg: String?) {
                    showToast(msg)
                }
            }
        ))
    }

    /**
     * Handles results exactly as openBag does, but calls the tryItOut endpoint with a goods id.
     */
    override fun tryOut(goodsID: String) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.getUrlServer().tryItOut(goodsID),
            object : MySingleObserver<BoxInfoBean>() {
                override fun onSuccessResult(bean: BoxInfoBean?) {
                    view?.showBoxInfo(bean)
                }

                override fun onFailed(code: Int, msg: String?) {
                    view?.onOpenFailed()
                    showToast(msg)
                }
            }
        ))
    }
}
