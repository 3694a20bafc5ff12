/*
 * Shows a fixed withdrawal-success screen with no data of its own; initData wires both the finish
 * text and the title bar's left button to close it, and initView does nothing.
 */
package com.zendelia.bekoi.main.mine.activity

import android.widget.TextView

import com.zendelia.base.BaseActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.rrsjl.R

import com.zendelia.rrsjl.R.id as Id

/**
 * 提现成功
 *
 * @packageName: com.zendelia.bekoi.main.mine.activity
 **/
class WithdrawalSucceedActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_withdrawal_succeed
    }

    override fun initData() {
        findViewById<TextView>(Id.tvFinish)?.setOnClickListener {
            finish()
        }
        findViewById<TitleBarView>(Id.succeedTitleBar)?.setLeftClick {
            finish()
        }
    }

    override fun initView() {

    }
}
