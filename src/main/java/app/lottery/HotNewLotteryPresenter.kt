/*
 * Fetches the operating-position entry keyed "hotNewLottery" and passes the resulting OperatorBean
 * to the attached view. The request is registered through addSubscription.
 */
package app.lottery

import app.network.NetworkManager
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.operator.OperatorBean

class HotNewLotteryPresenter : HotNewLotteryContract.HotNewLotteryBasePresenter() {
    override fun onDestroy() {

    }

    override fun loadHotNewLottery() {
        addSubscription(NetworkManager.run {
            urlServer.operatingPosition("hotNewLottery").subscribeObservable(
                object : MySingleObserver<OperatorBean>(){
                    // On failure the view gets no call, so it keeps whatever it showed before.
                    override fun onFailed(code: Int, message: String?) {

                    }

                    // No delivery happens when no view is attached, and t may itself be null.
                    override fun onSuccessResult(t: OperatorBean?) {
                        view?.showHotNewLottery(t)
                    }
                }
            )
        })
    }
}
