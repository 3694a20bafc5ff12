package com.zendelia.bekoi.main.mine.mvp

import app.presenter.BaseListener
import app.presenter.BasePresenter
import com.zendelia.bekoi.main.mine.bean.BindInfoBean
import com.zendelia.bekoi.main.mine.bean.WithdrawBean
import com.zendelia.bekoi.main.mine.bean.WithdrawDetailBena
import com.zendelia.bekoi.view.operator.OperatorBean

/** The withdraw page: balance and options, the bound Alipay account, and the withdrawal itself. */
interface WithdrawContract {
    interface View : BaseListener {
        /** The balance, description and options; null when they could not be loaded. */
        fun showWithdraw(data: WithdrawBean?)

        /** The bound account; null when none is bound. */
        fun showBindInfo(data: BindInfoBean?)

        /** The withdrawal just submitted. */
        fun showWithdrawDetail(data: WithdrawDetailBena?)

        fun onWithdrawFailed()

        /** The page's operator slots. */
        fun showOperators(data: OperatorBean?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadWithdrawInfo()

        abstract fun loadBindInfo()

        /** Loads the page's operator slots. */
        abstract fun loadConfig()

        /** Withdraws [amount] by [mode] to the account of [type] (2: Alipay). */
        abstract fun submitWithdraw(amount: String, mode: Int, type: Int)

        /** Reports the video of slot [codeSeatNum] as watched for [scene]; [success] gets the server's answer. */
        abstract fun checkCodeSeat(codeSeatNum: String, channelCode: String, scene: Int, success: (Boolean) -> Unit)

        abstract fun bindAccount(account: String, name: String)
    }
}
