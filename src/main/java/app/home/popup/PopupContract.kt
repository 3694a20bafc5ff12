/*
 * Defines the popup contract: the View receives only operator-slot data, while popup lists come
 * back through the optional getBackData callback rather than the View.
 */
package app.home.popup

import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.main.home.bean.PopupBean
import com.zendelia.bekoi.view.operator.OperatorBean

interface PopupContract {

    interface View: BaseListener{

        fun showOperator(data: OperatorBean?)

    }

    abstract class Presenter : BasePresenter<View>(){

        //获取弹窗列表
        abstract fun getBackData(success: ((MutableList<PopupBean>?) -> Unit)? = null)

        //获取运营位
        abstract fun loadOperator()

    }
}
