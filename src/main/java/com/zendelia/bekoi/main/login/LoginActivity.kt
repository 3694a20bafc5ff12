/*
 * Wires two buttons to the presenter from createPresenter: one asks for an SMS code for the typed
 * phone number, and the other signs in with the phone number and the code. The presenter answers
 * through onSendCodeResult and onLoginResult.
 */
package com.zendelia.bekoi.main.login

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.login.view.LoginPresenter
import app.login.view.VerifyCodeContract
import com.zendelia.base.BaseMvpActivity
import com.zendelia.bekoi.utils.Constants
import com.zendelia.rrsjl.R

/**
 * Signs in with the phone number and the SMS code sent to it.
 */
class LoginActivity : BaseMvpActivity<VerifyCodeContract.View, VerifyCodeContract.Presenter>(),
    VerifyCodeContract.View {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    /**
     * Assigned in initView before the click listeners that read them are set.
     */
    private lateinit var etPhone: EditText
    private lateinit var etCode: EditText

    override fun getLayoutId() = R.layout.activity_login

    override fun createPresenter() = LoginPresenter()

    override fun initView() {
        etPhone = findViewById(R.id.et_phone)
        etCode = findViewById(R.id.et_code)
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener {
            // Both inputs are trimmed before they go out; with no presenter attached, the tap does
            // nothing.
            presenter?.sendVerifyCode(etPhone.text.toString().trim())
        }
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            presenter?.login(etPhone.text.toString().trim(), etCode.text.toString().trim())
        }
    }

    override fun onSendCodeResult(success: Boolean) {
        // A failed send leaves the button's text as it was.
        if (success) findViewById<TextView>(R.id.tv_send_code).setText(R.string.login_code_sent)
    }

    override fun onLoginResult(success: Boolean) {
        if (success) {
            // The login state is updated before finish; a failed login keeps the page open for
            // another try.
            updateLoginState(Constants.LOGIN_SUCCESS)
            finish()
        }
    }
}
