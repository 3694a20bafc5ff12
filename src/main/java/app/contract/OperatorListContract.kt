/*
 * Declares the view callbacks and abstract presenter for an operator list that is shown, appended
 * to and released; the presenter is bound to this View through BasePresenter.
 */
package app.contract

import app.lottery.data.operator.OperatorItem
import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.view.operator.OperatorBean

interface OperatorListContract {

    interface View: BaseListener {
        fun showOperator(data: OperatorBean?)
        fun showList(data:MutableList<OperatorItem>? , isSuccess:Boolean)
        fun appendList(data:MutableList<OperatorItem>? , isSuccess:Boolean)
    }

    abstract class Presenter: BasePresenter<View>() {
        abstract fun refreshOperators()
        abstract fun loadOperators()
        abstract fun releaseOperators()
    }
}
