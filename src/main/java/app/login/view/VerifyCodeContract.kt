/*
 * The presenter sends a code to a phone number and then logs in with it, and the view hears only
 * whether each step succeeded.
 */
package app.login.view

import app.presenter.BaseListener
import app.presenter.BasePresenter

interface VerifyCodeContract {
    interface View : BaseListener {
        fun onSendCodeResult(success: Boolean)
        fun onLoginResult(success: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun sendVerifyCode(phoneNum: String)
        abstract fun login(phoneNum: String, code: String)
    }
}
