/*
 * Pairs the bag screen's view callbacks with the presenter operations that trigger them; the
 * presenter is a BasePresenter typed to this View.
 */
package app.pelnovel.bag

import com.zendelia.bekoi.main.pelnovel.bean.BoxInfoBean

import app.presenter.BaseListener
import app.presenter.BasePresenter

interface PelnoVelContract {

    interface View : BaseListener {

        fun showBoxInfo(bean: BoxInfoBean?)

        fun recycle()

        fun onOpenFailed()
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun openBag(id: String)

        abstract fun recycleBox(outTradeNo: String)

        abstract fun tryOut(goodsID: String)
    }
}
