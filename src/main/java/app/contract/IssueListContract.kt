/*
 * Declares the view callbacks and abstract presenter for an issue list fetched per user id and
 * issue number; the presenter is bound to this View through BasePresenter.
 */
package app.contract

import app.lottery.data.issue.IssueItem
import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.view.operator.OperatorBean

interface IssueListContract {

    interface View: BaseListener {
        fun showOperator(data: OperatorBean?)
        /**
         * The data may be null, so callers read isSuccess and total alongside it.
         */
        fun showIssues(data:MutableList<IssueItem>? , total:Int, isSuccess:Boolean)
        fun appendIssues(data:MutableList<IssueItem>? , total:Int, isSuccess:Boolean)
    }

    abstract class Presenter: BasePresenter<View>() {
        abstract fun refreshIssues(uId:String, issueNumber:Long)
        abstract fun loadIssues(uId:String, issueNumber:Long)
        abstract fun releaseIssues()
    }
}
