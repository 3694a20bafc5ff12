/*
 * Pairs a list view that gets operator data and pages of items with their total, the first page
 * through showItems and later ones through showMoreItems.
 */
package app.mine.collect

import app.mine.item.ListItem
import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.view.operator.OperatorBean

interface ListContract {

    interface View : BaseListener{
        fun showOperator(data: OperatorBean?)
        fun showItems(data : MutableList<ListItem>?, total : Int)
        fun showMoreItems(data: MutableList<ListItem>?, total : Int)
    }

    abstract class Presenter : BasePresenter<View>(){
        abstract fun loadMore()
        abstract fun loadOperator()
        abstract fun refresh()
    }
}
