package app.mine.collect

import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.main.home.bean.IChoiceness
import com.zendelia.bekoi.view.operator.OperatorBean

interface ChoicenessContract {

    interface View2 : BaseListener{
        fun showOperator(data: OperatorBean?)
        /**
         * isSuccess lets the view tell a failed load from an empty one, since data may be null
         * either way.
         */
        fun showChoicenessList(data : MutableList<IChoiceness>?, isSuccess : Boolean)
        fun showMoreChoiceness(data: MutableList<IChoiceness>?, isSuccess : Boolean)
    }

    abstract class Presenter : BasePresenter<View2>(){
        abstract fun loadData()
        abstract fun loadMore()
        abstract fun refresh()
    }
}
