/*
 * Shows a logout screen. Tapping the logout text opens a confirmation dialog, and confirming it
 * clears the stored user info, sends event code 3 and starts MainActivity. The title bar's left
 * button only closes the screen.
 */
package com.zendelia.bekoi.main.mine.activity

import android.widget.TextView
import com.zendelia.rrsjl.R.id as Id
import com.zendelia.base.BaseActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.view.dialog.DeleteAccountDialog
import com.zendelia.rrsjl.R

class LogoutActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_logout

    override fun initView() {
        bindLogoutClick()
    }

    override fun initData() {
        findViewById<TitleBarView>(Id.title_bar_logout)?.setLeftClick {
            finish()
        }
    }

    private fun bindLogoutClick() {
        findViewById<TextView>(Id.tv_logout)?.setOnClickListener {
            DeleteAccountDialog().apply {
                setOnConfirmListener {
                    logoutAction()
                }
            }.show(supportFragmentManager, "")
        }
    }

    /**
     * Runs only when the dialog is confirmed, so dismissing it leaves the stored user info
     * untouched.
     */
    private fun logoutAction(){
        PreferenceStorage.removeUserInfo()
        sendEvent(3)
        MainActivity.start(this)
    }
}
