/*
 * Fetches join records and hands them to the view: loadData starts one request, registered through
 * addSubscription, and its observer reports either the record list or null.
 */
package app.mine.collect

import app.network.NetworkManager
import com.zendelia.bekoi.main.mine.bean.JoinRecordData
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.utils.ext.showToast

class JoinRecordPresenter : JoinRecordContract.Presenter() {
    override fun onDestroy() {

    }

    private fun loadJoinRecords() {
        addSubscription(
            NetworkManager.subscribeObservable(NetworkManager.getUrlServer().getJoinRecord(1,60),
                object : MySingleObserver<JoinRecordData>() {
                    override fun onSuccessResult(data: JoinRecordData?) {
                        // A null response or a response without a list becomes an empty list, so
                        // the view gets null only from onFailed.
                        val list = (data?.list ?: mutableListOf())
                        view?.showJoinRecords(list.toMutableList())
                    }

                    override fun onFailed(code: Int, msg: String?) {
                        view?.showJoinRecords(null)
                        showToast(msg)
                    }
                })
        )
    }

    override fun loadData() {
        loadJoinRecords()
    }
}
