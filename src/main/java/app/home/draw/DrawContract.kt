/*
 * Defines the draw screen's contract: a View that extends BaseListener and receives winner lists,
 * activity data, the operator slot, both popup lists and open-draw results, paired with an
 * abstract Presenter bound to that View through BasePresenter, which a concrete class implements.
 */
package app.home.draw

import app.home.commodity.lottery.winner.WinData
import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.bean.OpenDrawBean
import com.zendelia.bekoi.main.home.bean.PopupBean
import com.zendelia.bekoi.main.view.newactivitiesview.IActivities
import com.zendelia.bekoi.view.operator.OperatorBean

interface DrawContract {

    interface View: BaseListener {

        //获取中奖信息列表
        fun showWinData(winData: MutableList<WinData>)

        //获取活动信息
        fun showActivities(data: IActivities?)

        //运营位
        fun showOperator(data: OperatorBean?)

        //惊喜弹窗列表
        fun showRewardPopups(data: MutableList<PopupBean>?)

        //普通弹窗
        fun showPopups(data: MutableList<PopupBean>?)

        //开盲盒
        fun showOpenDraw(data: OpenDrawBean?, isSuccess: Boolean)
    }

    /**
     * openRecordDraw and requestDraw report back through their own callbacks rather than through
     * View.
     */
    abstract class Presenter : BasePresenter<View>(){

        abstract fun refreshDraw()

        abstract fun loadRecords()

        /**
         * The issue is identified by a String number, the same type joinActivity takes for its
         * issueNumber.
         */
        abstract fun loadIssue(issueNumber: String)

        abstract fun loadDrawList()

        abstract fun loadDrawInfo()

        //开盲盒
        abstract fun openRecordDraw(recordId:Long, channelCode:String,codeSeatNum: String, success: (Double?) -> Unit)

        //参与活动
        abstract fun joinActivity(codeId: String, channelCode: String, issueNumber: String)

        /**
         * The callback defaults to null, so callers may request a draw without being notified when
         * it completes.
         */
        abstract fun requestDraw(success: (() -> Unit)? = null)

    }

}
