/*
 * Pairs a presenter that refreshes or loads more records for an int type with a view that either
 * replaces or appends records.
 */
package app.integral.store

import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.main.integralstore.bean.IIntegralRecord

interface IntegralRecordContract {
    abstract class Presenter : BasePresenter<View>(){
        abstract fun loadMore(type: Int)

        abstract fun refresh(type: Int)
    }

    interface View : BaseListener {
        /**
         * IntegralRecordPresenter passes true on success and false on failure.
         */
        fun setRecords(data: MutableList<IIntegralRecord>?, boolean: Boolean)

        fun addRecords(data: MutableList<IIntegralRecord>?, boolean: Boolean)
    }
}
