package app.module.main.home.commodity

import app.network.NetworkManager
import com.zendelia.bekoi.main.home.bean.RecommendGoodBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.utils.ext.urlServer

/** Loads the goods recommended to the user, one at a time. */
class CommodityPresenter {

    /** Hands [result] the recommendation after the one at [index]; null when none came. */
    fun fetchRecommendGood(index: String, result: (RecommendGoodBean?) -> Unit) {
        NetworkManager.subscribeObservable(NetworkManager.urlServer.recommendGood(index),
            object : MySingleObserver<RecommendGoodBean>() {
                override fun onSuccessResult(data: RecommendGoodBean?) {
                    result(data)
                }

                override fun onFailed(code: Int, message: String?) {
                    showToast(message)
                    result(null)
                }
            })
    }
}
