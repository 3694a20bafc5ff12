/*
 * Pairs a view that accepts a possibly null OperatorBean with an abstract presenter exposing one
 * load call for it.
 */
package app.lottery

import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.view.operator.OperatorBean

interface HotNewLotteryContract {
    interface HotNewLotteryView : BaseListener {
        fun showHotNewLottery(data: OperatorBean?)
    }

    abstract class HotNewLotteryBasePresenter : BasePresenter<HotNewLotteryView>() {

        abstract fun loadHotNewLottery()
    }
}
