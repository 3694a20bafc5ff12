/*
 * Pairs a view that gets the join-record list, null when loading fails, with a presenter that
 * loads it.
 */
package app.mine.collect

import app.mine.item.JoinRecordItem
import app.presenter.BaseListener
import app.presenter.BasePresenter

class JoinRecordContract {
    interface View : BaseListener {
        fun showJoinRecords(data: MutableList<JoinRecordItem>?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData()
    }
}
