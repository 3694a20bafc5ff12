/*
 * Declares the contract for the integral store screen. The view has one display method per section
 * (billboard, account, operator, records and items), and each takes nullable data. The presenter
 * offers refresh and loadData.
 */
package app.integral.store

import app.core.module.page.integral.data.title.IntegralTitle
import app.presenter.BaseListener
import app.presenter.BasePresenter
import app.ui.dialog.MineItem
import com.zendelia.bekoi.main.integralstore.bean.IIntegralAccount
import com.zendelia.bekoi.main.integralstore.bean.IntegralBillboard
import com.zendelia.bekoi.view.operator.OperatorBean

interface IntegralContract {
    interface View : BaseListener {
        fun showBillboard(data: IntegralBillboard?)
        fun showAccount(data: IIntegralAccount?)
        fun showOperator(data: OperatorBean?)
        fun showRecords(data: List<MineItem>?)
        fun showItems(data: List<IntegralTitle>?)
    }

    abstract class Presenter :BasePresenter<View>(){
        abstract fun refresh()
        abstract fun loadData()
    }
}
