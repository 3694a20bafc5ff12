/*
 * Each load method builds one backend request through NetworkManager.urlServer, subscribes to it
 * with a MySingleObserver and registers the subscription with addSubscription. The success and
 * failure callbacks each end in the one matching view method, so the view always gets exactly one
 * call per answer. Results reach the view only while it is attached, because every call goes
 * through view?.
 */
package app.mine

import app.data.RequestResult
import app.network.NetworkManager
import app.ui.dialog.MineItem
import com.zendelia.bekoi.bean.MineInfoBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.operator.OperatorBean

/**
 * The mine page's requests: the user's info, the page's operator slots ("mine") and its item
 * list. A failed request hands the view null.
 */
class MinePresenter : MineContract.MinePresenter() {

    override fun loadInfo() {
        // Info comes from the same mineInfo endpoint that loadWithCallback uses; only where the
        // answer goes differs.
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.mineInfo(),
            object : MySingleObserver<MineInfoBean>() {
                override fun onSuccessResult(data: MineInfoBean?) {
                    view?.showMineInfo(data)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showMineInfo(null)
                }
            }))
    }

    override fun loadOperators() {
        // The "mine" key picks this page's operator slots; other pages pass their own key, such as
        // "collect".
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.operatingPosition("mine"),
            object : MySingleObserver<OperatorBean>() {
                override fun onSuccessResult(data: OperatorBean?) {
                    view?.showOperator(data)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showOperator(null)
                }
            }))
    }

    override fun loadItems() {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.mineItems(),
            object : MySingleObserver<List<MineItem>>() {
                override fun onSuccessResult(data: List<MineItem>?) {
                    // On success a null list is passed through as is, so the view cannot tell an
                    // empty answer from a failure.
                    view?.showItems(data)
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.showItems(null)
                }
            }))
    }

    /** Requests the user's info and tells [success] how it went, leaving the view alone. */
    override fun loadWithCallback(success: (RequestResult?) -> Unit) {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.mineInfo(),
            object : MySingleObserver<MineInfoBean>() {
                override fun onSuccessResult(data: MineInfoBean?) {
                    // The fetched info is dropped; the callback only learns that the request
                    // succeeded, through a new RequestResult.
                    success(RequestResult())
                }

                override fun onFailed(code: Int, message: String?) {
                    success(null)
                }
            }))
    }

    override fun onDestroy() {
    }
}
