package app.mine.collect

import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.main.home.bean.IChoiceness
import com.zendelia.bekoi.view.operator.OperatorBean

interface ChoicenessContract {

    /**
     * Both goods-list pages use this view: the favourites page (operator, list, more) and the
     * "more goods" page (first page, more data). Each overrides the calls its presenter makes.
     */
    interface View : BaseListener{
        fun showOperator(data: OperatorBean?) {}
        /**
         * isSuccess lets the view tell a failed load from an empty one, since data may be null
         * either way.
         */
        fun showChoicenessList(data : MutableList<IChoiceness>?, isSuccess : Boolean) {}
        fun showMoreChoiceness(data: MutableList<IChoiceness>?, isSuccess : Boolean) {}

        /** The first page; null when the request failed. */
        fun showFirstPage(data: MutableList<IChoiceness>?) {}

        /** A further page; null when the request failed. */
        fun showMoreData(data: MutableList<IChoiceness>?) {}
    }

    abstract class Presenter : BasePresenter<View>(){
        abstract fun loadData()
        abstract fun loadMore()
        abstract fun refresh()
    }
}
