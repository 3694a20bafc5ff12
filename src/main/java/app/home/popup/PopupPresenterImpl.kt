/*
 * Implements the popup presenter with two network requests, each wrapped in an observer and passed
 * to NetworkManager.addSubscription. The popup list, requested with the "openreward_popup" key,
 * goes through PopupListObserver to the caller's callback. The operating position for "draw" goes
 * to the attached view instead.
 */
package app.home.popup

import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.view.operator.OperatorBean
import app.network.NetworkManager
import com.zendelia.bekoi.main.home.bean.PopupBean
import com.zendelia.bekoi.utils.ext.urlServer

class PopupPresenterImpl: PopupContract.Presenter(){

    override fun getBackData(success: ((MutableList<PopupBean>?) -> Unit)?) {
        with(NetworkManager) {
            addSubscription(urlServer.popupList("openreward_popup").subscribeObservable(PopupListObserver(success)))
        }
    }

    override fun loadOperator() {
        with(NetworkManager) {
            addSubscription(urlServer.operatingPosition("draw").subscribeObservable(object : MySingleObserver<OperatorBean>(){
                override fun onSuccessResult(bean: OperatorBean?) {
                    // The ?. call drops the result if no view is attached when the response
                    // arrives.
                    view?.showOperator(bean)
                }

                // A failed operator request leaves the view untouched and shows no message.
                override fun onFailed(code: Int, message: String?) {

                }

            }))
        }
    }

    override fun onDestroy() {

    }
}
