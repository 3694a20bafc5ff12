package app.core.main.module.savemoney.more

import app.presenter.BaseListener
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods

interface SaveMoneyMoreContract {
    interface View : BaseListener {
        /** The first page of the section's goods; null when the request failed. */
        fun showGoods(list: List<ISMGoods>?)

        /** The next page of the section's goods; null when the request failed. */
        fun showMoreGoods(list: List<ISMGoods>?)
    }
}
