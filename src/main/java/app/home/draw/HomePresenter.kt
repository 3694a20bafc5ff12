/*
 * Loads the draw screen's data from the server API reached through NetworkManager.getUrlServer(),
 * one request per method. Each request is subscribed through NetworkManager.subscribeObservable
 * and handed to addSubscription. Results go to the attached view through null-safe calls, so a
 * response that arrives with no view is dropped. Some methods return their data through lambdas
 * the caller supplies instead. Failure handling differs per request: some pass null to the view,
 * some show a toast, and some ignore the error.
 */
package app.home.draw

import app.log.core.LogPrinter
import app.network.NetworkManager
import com.zendelia.bekoi.bean.OpenDrawBean
import com.zendelia.bekoi.main.home.bean.NoticeData
import com.zendelia.bekoi.main.home.bean.PopupBean
import com.zendelia.bekoi.main.view.newactivitiesview.NewActivityBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.view.operator.OperatorBean

class HomePresenter : DrawContract.Presenter() {

    override fun loadDrawInfo() {
        addSubscription(
            NetworkManager.subscribeObservable(
                NetworkManager.getUrlServer().activityNewRed(),
                object : MySingleObserver<NewActivityBean>() {
                    override fun onSuccessResult(result: NewActivityBean?) {
                        // The result is passed on even when it is null.
                        view?.showActivities(result)
                    }

                    override fun onFailed(code: Int, message: String?) {
                        // A failure reaches the view the same way as an empty success, by passing
                        // null.
                        view?.showActivities(null)
                    }
                })
        )
    }

    override fun loadDrawList() {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.getUrlServer().getNotice(), object : MySingleObserver<NoticeData>() {
            override fun onSuccessResult(result: NoticeData?) {
                // If the body or winNotice is missing, the method returns early and the view is
                // never called; failures are silent too.
                val winNotice = result?.winNotice ?: return
                view?.showWinData(winNotice)
            }

            override fun onFailed(code: Int, message: String?) {}
        }))
    }

    override fun loadRecords() {
        addSubscription(
            NetworkManager.subscribeObservable(
                NetworkManager.getUrlServer().operatingPosition("participateDetails"),
                object : MySingleObserver<OperatorBean>() {
                    override fun onSuccessResult(data: OperatorBean?) {
                        // Errors below are ignored, with no toast and no view call.
                        view?.showOperator(data)
                    }

                    override fun onFailed(code: Int, message: String?) {}
                })
        )
    }

    override fun joinActivity(codeId: String, channelCode: String, issueNumber: String) {//广告回调成功后刷新该期开奖信息
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.getUrlServer().drawAdCallback(codeId, channelCode), object : MySingleObserver<String>() {
            override fun onSuccessResult(data: String?) {
                LogPrinter.e("视频回调完成")
                // The reload uses the issueNumber captured from the call, not anything from the
                // response string.
                loadIssue(issueNumber)
            }

            override fun onFailed(code: Int, message: String?) {
                showToast(message)
            }
        }))
    }

    /**
     * Delivers the openreward_popup list to success rather than to the view. If success is null,
     * failures stay silent as well; see PopupListObserver.
     */
    fun loadOpenRewardPopup(success: ((MutableList<PopupBean>?) -> Unit)?) {
        addSubscription(
            NetworkManager.subscribeObservable(
                NetworkManager.getUrlServer().popupList("openreward_popup"),
                PopupListObserver(success)
            )
        )
    }

    override fun openRecordDraw(
        recordId: Long,
        channelCode: String,
        codeSeatNum: String,
        success: (Double?) -> Unit
    ) {
        // These body keys are sent as the request fields for changeResult; recordId is stored as a
        // boxed Long.
        val body: MutableMap<String, Any> = HashMap()
        body["recordId"] = recordId
        body["codeSeatNum"] = codeSeatNum
        body["channelCode"] = channelCode
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.getUrlServer().changeResult(body), ChangeResultObserver(success)))
    }

    override fun requestDraw(success: (() -> Unit)?) {
        addSubscription(
            NetworkManager.subscribeObservable(
                NetworkManager.getUrlServer().popupList("scheme_detail"),
                object : MySingleObserver<MutableList<PopupBean>>() {
                    // Popups are shown before success is invoked, so the caller's callback runs
                    // after the view is updated.
                    override fun onSuccessResult(result: MutableList<PopupBean>?) {
                        view?.showPopups(result)
                        success?.invoke()
                    }

                    // The toast appears only when a callback was given, so a null callback makes
                    // this a silent refresh.
                    override fun onFailed(code: Int, message: String?) {
                        if (success != null) {
                            showToast(message)
                        }
                    }
                })
        )
    }

    override fun loadIssue(issueNumber: String) {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.getUrlServer().getDrawInfo(issueNumber), object : MySingleObserver<OpenDrawBean>() {
            override fun onSuccessResult(result: OpenDrawBean?) {
                // The true flag marks a successful load; the failure path below passes null with
                // false and also shows a toast.
                view?.showOpenDraw(result, true)
            }

            override fun onFailed(code: Int, message: String?) {
                view?.showOpenDraw(null, false)
                showToast(message)
            }
        }))
    }

    override fun refreshDraw() {
        // Fetches the home_interface_back popup list; both outcomes reach showRewardPopups, with
        // null on failure.
        addSubscription(
            NetworkManager.subscribeObservable(
                NetworkManager.getUrlServer().popupList("home_interface_back"),
                object : MySingleObserver<MutableList<PopupBean>>() {
                    override fun onSuccessResult(result: MutableList<PopupBean>?) {
                        view?.showRewardPopups(result)
                    }

                    override fun onFailed(code: Int, message: String?) {
                        view?.showRewardPopups(null)
                    }
                })
        )
    }

    /**
     * No cleanup is done here.
     */
    override fun onDestroy() {}

    /**
     * Used by loadOpenRewardPopup. It is nested rather than inner, so it holds no reference to the
     * presenter and reaches only the callback.
     */
    class PopupListObserver(private val success: ((MutableList<PopupBean>?) -> Unit)?) :
        MySingleObserver<MutableList<PopupBean>>() {
        override fun onSuccessResult(result: MutableList<PopupBean>?) {
            success?.invoke(result)
        }

        override fun onFailed(code: Int, message: String?) {
            if (success != null) {
                showToast(message)
            }
        }
    }

    /**
     * Used by openRecordDraw. The Double result, possibly null, goes straight to success. Failures
     * only show a toast, so success is never called on error.
     */
    class ChangeResultObserver(private val success: (Double?) -> Unit) :
        MySingleObserver<Double>() {
        override fun onSuccessResult(result: Double?) {
            success(result)
        }

        override fun onFailed(code: Int, message: String?) {
            showToast(message)
        }
    }
}
