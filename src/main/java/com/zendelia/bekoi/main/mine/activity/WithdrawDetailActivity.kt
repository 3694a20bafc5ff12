/*
 * Shows one withdrawal in one of three ways chosen in initData: from a WithdrawDetailBena passed
 * in the intent, by fetching it from the server by id, or as an empty state when neither is there.
 * Every path ends in showDetail, or in the error state when the request fails, and the StatusView
 * switches among loading, content, empty and error.
 */
package com.zendelia.bekoi.main.mine.activity

import android.widget.TextView
import app.network.NetworkManager
import com.zendelia.base.BaseActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.mine.bean.WithdrawDetailBena
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R

/**
 * 提现详情: amount, status and time of one withdrawal. Right after a withdrawal ("withdraw" true)
 * it shows the "withdrawDetail" it is given; from the records it loads the one of "withdrawId".
 */
class WithdrawDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw_detail
    }

    override fun initView() {
        findViewById<TitleBarView>(R.id.detailTitleBar)?.setLeftClick {
            finish()
        }
    }

    override fun initData() {
        if (intent.getBooleanExtra("withdraw", false)) {
            // A missing or wrongly typed extra arrives as null and shows the empty state; no
            // request is made.
            showDetail(intent.getSerializableExtra("withdrawDetail") as? WithdrawDetailBena)
            return
        }
        // Without a Long extra "withdrawId", showDetail(null) shows the empty state and initData
        // returns.
        val id = intent.getSerializableExtra("withdrawId") as? Long ?: return showDetail(null)
        // The loading state stays until the request answers.
        findViewById<StatusView>(R.id.statusView)?.showLoading()
        addDisposable(NetworkManager.subscribeObservable(NetworkManager.urlServer.withdrawDetail(id), object : MySingleObserver<WithdrawDetailBena?>() {
            override fun onSuccessResult(data: WithdrawDetailBena?) {
                showDetail(data)
            }

            override fun onFailed(code: Int, message: String?) {
                showToast(message)
                findViewById<StatusView>(R.id.statusView)?.showError()
            }
        }))
    }

    private fun showDetail(data: WithdrawDetailBena?) {
        if (data == null) {
            findViewById<StatusView>(R.id.statusView)?.showEmpty()
            return
        }
        findViewById<StatusView>(R.id.statusView)?.showContent()
        // Example: withdrawAmount "10" shows as "¥10".
        findViewById<TextView>(R.id.tvDetailAmount)?.text = "¥${data.withdrawAmount}"
        findViewById<TextView>(R.id.tvDetailStatus)?.text = data.statusDesc
        findViewById<TextView>(R.id.tvDetailTime)?.text = data.createTime
    }
}
