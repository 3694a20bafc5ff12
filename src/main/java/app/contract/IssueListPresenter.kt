/*
 * Sends the square's latest-issues requests and hands each answer to the view, keeping one page
 * counter that a refresh resets and each successful answer moves on. Every request goes through
 * addSubscription, so releaseIssues, and onDestroy by way of it, drops all answers still under
 * way.
 */
package app.contract

import app.lottery.data.issue.IssueList
import app.network.NetworkManager
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.operator.OperatorBean

/**
 * Pages through the square's latest issues, [PAGE_SIZE] a page. A refresh starts again at page 1
 * and reloads the page's operator slots; [loadIssues] asks for the page after the last one that
 * arrived.
 */
class IssueListPresenter : IssueListContract.Presenter() {

    private var page = 1

    override fun refreshIssues(uId: String, issueNumber: Long) {
        page = 1
        loadOperator()
        loadPage(uId, issueNumber, false)
    }

    override fun loadIssues(uId: String, issueNumber: Long) {
        loadPage(uId, issueNumber, true)
    }

    private fun loadPage(uId: String, issueNumber: Long, append: Boolean) {
        // page is read when the request is built and raised only on success. A refresh sends page
        // 1 and its answer sets page to 2, so the next loadIssues asks for page 2. A failure
        // leaves page as it is, so the same page is asked for again.
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.issueList(uId, issueNumber, page, PAGE_SIZE),
            object : MySingleObserver<IssueList>() {
                override fun onSuccessResult(data: IssueList?) {
                    page++
                    if (append) {
                        // A missing body reaches the view as a null list with total 0, yet it is
                        // still marked as a success.
                        view?.appendIssues(data?.rows, data?.total ?: 0, true)
                    } else {
                        view?.showIssues(data?.rows, data?.total ?: 0, true)
                    }
                }

                override fun onFailed(code: Int, message: String?) {
                    if (append) view?.appendIssues(null, 0, false) else view?.showIssues(null, 0, false)
                }
            }
        ))
    }

    private fun loadOperator() {
        addSubscription(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.operatingPosition("squareNew"),
            object : MySingleObserver<OperatorBean>() {
                override fun onSuccessResult(data: OperatorBean?) {
                    view?.showOperator(data)
                }

                override fun onFailed(code: Int, message: String?) {}
            }
        ))
    }

    override fun releaseIssues() {
        disposeSubscriptions()
    }

    override fun onDestroy() {
        releaseIssues()
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
