/*
 * Declares what the save-money screen's view must accept: three goods sections, each with a title
 * name, id and list, plus the goods title list and an operator entry. The list and bean arguments
 * are nullable.
 */
package app.savemoney

import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods
import com.zendelia.bekoi.main.savemoney.bean.ISMGoodsTitle
import com.zendelia.bekoi.view.operator.OperatorBean

interface SaveMoneyContract {
    interface SaveMoneyView : BaseListener {
        fun showFirstGoods(titleName: String, titleId: Long, data: MutableList<ISMGoods>?)

        fun showSecondGoods(titleName: String, titleId: Long, data: MutableList<ISMGoods>?)

        fun showThirdGoods(titleName: String, titleId: Long, data: MutableList<ISMGoods>?)

        fun showGoodsTitles(data: MutableList<ISMGoodsTitle>?)

        fun showOperator(data: OperatorBean?)

    }

    /**
     * Declares no abstract loaders, so the concrete presenter defines its own entry points.
     */
    abstract class SaveMoneyBasePresenter : BasePresenter<SaveMoneyView>()

}
