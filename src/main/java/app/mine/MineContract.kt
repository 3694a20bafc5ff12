package app.mine

import app.data.RequestResult
import app.presenter.BaseListener
import app.presenter.BasePresenter
import app.ui.dialog.MineItem
import com.zendelia.bekoi.bean.MineInfoBean
import com.zendelia.bekoi.view.operator.OperatorBean

interface MineContract {
    interface View : BaseListener {
        fun showMineInfo(data: MineInfoBean?)
        fun showOperator(data: OperatorBean?)
        fun showItems(data: List<MineItem>?)
    }

    abstract class MinePresenter : BasePresenter<View>() {
        abstract fun loadInfo()
        abstract fun loadOperators()
        abstract fun loadItems()
        /**
         * The caller gets the RequestResult, which may be null, through this callback rather than
         * through View.
         */
        abstract fun loadWithCallback(success: (RequestResult?) -> Unit)
    }
}
