/*
 * Issues network calls for box orders, logistics and shipping prepayment, and forwards each
 * outcome to the view. Every call follows one pattern: build the request, subscribe through
 * NetworkManager with a MySingleObserver, and register it through addSubscription. Each failure is
 * reported by passing null to the matching view method, so the view treats null as the failure
 * signal.
 */
package app.pelnovel.order

import com.zendelia.bekoi.bean.WxPay
import com.zendelia.bekoi.main.pelnovel.bean.PelnoVelClassifyData
import com.zendelia.bekoi.main.pelnovel.bean.PelnoVelOrderInfo
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.utils.ext.showToast
import app.network.NetworkManager

class PelnoVelOrderPresenter : PelnoVelOrderContract.Presenter() {

    /**
     * loadBoxOrders resets this to 1 and increments it after a successful response, so one
     * successful load leaves it at 2.
     */
    private var page: Int = 1
    private val pageSize: Int = 20

    override fun onDestroy() {

    }

    override fun loadMoreBoxOrders(classify: String) {

    }

    /**
     * Uses the same endpoint and boxOrderId key as the bag presenter's recycleBox. The view
     * receives the literal "success" or null, and a failure also shows a toast.
     */
    override fun recycleBoxOrder(boxOrderId: String) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.getUrlServer().schemeRecoveryRefund(HashMap<String, Any>().apply {
                this["boxOrderId"] = boxOrderId
            }),
            object : MySingleObserver<String>() {
                override fun onFailed(code: Int, msg: String?) {
                    showToast(msg)
                    view?.showRecycleResult(null)
                }

                override fun onSuccessResult(bean: String?) {
                    view?.showRecycleResult("success")
                }
            }
        ))
    }

    override fun loadBoxOrders(classify: String) {
        // The counter is reset when the request is sent, before any response arrives.
        page = 1
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.getUrlServer().boxOrder(classify),
            object : MySingleObserver<PelnoVelClassifyData>() {
                override fun onSuccessResult(bean: PelnoVelClassifyData?) {
                    page++

                    view?.showClassifyData(bean)
                }

                override fun onFailed(code: Int, msg: String?) {
                    // The view receives the same null here as it would for a successful response
                    // with an empty body.
                    view?.showClassifyData(null)
                }
            }
        ))
    }

    override fun loadLogistics(orderId: String) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.getUrlServer().schemeLogisticsGetByOrderId(orderId),
            object : MySingleObserver<PelnoVelOrderInfo>() {
                override fun onSuccessResult(bean: PelnoVelOrderInfo?) {
                    view?.showLogistics(bean)
                }

                override fun onFailed(code: Int, msg: String?) {
                    view?.showLogistics(null)
                }
            }
        ))
    }

    /**
     * The returned string body is dropped. The view receives "success", or null on failure, with
     * no toast.
     */
    override fun acquireLogisticsOrder(outTradeNo: String) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.getUrlServer().logisticsOrderAcquire(outTradeNo),
            object : MySingleObserver<String>() {
                override fun onSuccessResult(bean: String?) {
                    view?.showAcquireResult("success")
                }

                override fun onFailed(code: Int, msg: String?) {
                    view?.showAcquireResult(null)
                }
            }
        ))
    }

    /**
     * The body carries the address, the list of box order ids and the trade type. The resulting
     * WxPay, or null on failure, goes straight to showPrepayResult.
     */
    override fun prepayLogisticsOrder(addressId: String, boxOrderList: List<String>, tradeType: String) {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.getUrlServer().logisticsOrderPrePay(HashMap<String, Any>().apply {
                this["addressId"] = addressId
                this["boxOrderList"] = boxOrderList
                this["tradeType"] = tradeType
            }),
            object : MySingleObserver<WxPay>() {
                override fun onSuccessResult(bean: WxPay?) {
                    view?.showPrepayResult(bean)
                }

                override fun onFailed(code: Int, msg: String?) {
                    view?.showPrepayResult(null)
                }
            }
        ))
    }
}
