/*
 * Shows a dialog that binds a phone number through a verification code, then calls bindSuccess.
 * Text watchers on the phone and code fields keep the "get code" and submit buttons styled to
 * match the input. The get-code click leads to requestSendCode, then onSendCodeResult, then
 * startCountdown. The submit click leads to requestVerifyCode, then onBindResult. Both paths show
 * loadingWindow first, and the result handler dismisses it. Every request and the countdown go
 * into compositeDisposable, which onDismiss clears.
 */
package com.zendelia.bekoi.main.login.view

import android.content.DialogInterface
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.network.NetworkManager
import app.network.NetworkUtils
import app.ui.PhoneUtils

import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.bean.User
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.Constants
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.view.LoadingWindow
import com.zendelia.rrsjl.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 绑定手机号弹窗
 */
class BindPhoneDialog(private val bindSuccess: () -> Unit = {}) : BaseDialogFragment() {

    // True from a successful code send until the countdown completes; while set, get-code clicks
    // do nothing and the phone watcher leaves the get-code button alone.
    private var isCountDown = false
    // Holds the two request subscriptions and the countdown timer so that onDismiss can cancel
    // them together.
    var compositeDisposable = CompositeDisposable()
    private var loadingWindow = LoadingWindow()

    // clear() disposes pending requests and the timer without disposing the container, so later
    // add calls still subscribe; afterwards no callback touches the dismissed views.
    override fun onDismiss(dialog: DialogInterface) {
        compositeDisposable.clear()
        super.onDismiss(dialog)
    }

    override fun getLayoutResource(): Int {
        return R.layout.dialog_bindphone
    }

    // Wires the two input fields, the clear and close icons, and both buttons; all button state is
    // derived from field text inside the watchers.
    override fun initView(view: View) {

        view.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }

        val editPhone: EditText? = view.findViewById(R.id.et_phone)
        val typedPhoneHint = SpannableStringBuilder()
        typedPhoneHint.append(getString(R.string.please_input_phone))
        // The span is sized in dip (second argument true) and covers the whole hint, so the hint
        // text is 14dp whatever the field's input text size is.
        typedPhoneHint.setSpan(AbsoluteSizeSpan(14, true), 0, typedPhoneHint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editPhone?.hint = typedPhoneHint

        val editCode: EditText? = view.findViewById(R.id.et_code)
        val typeCodeHint = SpannableStringBuilder()
        typeCodeHint.append(getString(R.string.please_input_verify_code))
        typeCodeHint.setSpan(AbsoluteSizeSpan(14, true), 0, typeCodeHint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editCode?.hint = typeCodeHint

        view.findViewById<ImageView>(R.id.iv_clear_phone)?.setOnClickListener {
            editPhone?.text?.clear()
        }

        editPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on every edit, including the clear icon's clear(), so the clear icon and both
            // buttons follow the field contents.
            override fun afterTextChanged(s: Editable?) {
                val phone = s?.trim() ?: ""
                view.findViewById<ImageView>(R.id.iv_clear_phone)?.visibility = if (phone.isEmpty()) View.GONE else View.VISIBLE
                //手机号未输入完整为不可点击变灰
                if (!isCountDown) {
                    // With 10 trimmed characters the button turns gray and its label is reset;
                    // with 11 or more it turns red, but the label is not changed.
                    val notCompleteStatus = phone.length < 11
                    if (notCompleteStatus) {
                        view.findViewById<TextView>(R.id.tv_get_code)?.text = getString(R.string.get_verify_code)
                    }
                    updateGetCodeButton(notCompleteStatus)
                }

                // Rechecks submit with the current code text, because a change to either field
                // alone can make the pair valid or invalid.
                updateSubmitButton(phone.toString(), editCode?.text?.toString()?.trim() ?: "")
            }

        })

        editCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Mirrors the phone watcher: it reads the other field so that submit reflects both
            // values.
            override fun afterTextChanged(s: Editable?) {
                val phone = editPhone?.text?.toString()?.trim() ?: ""
                val code = s?.toString()?.trim() ?: ""
                updateSubmitButton(phone, code)

            }

        })

        // An empty field returns silently; isPhoneValid shows a toast when the network is down or
        // the number is rejected.
        view.findViewById<TextView>(R.id.tv_get_code)?.setOnNotMultiClickListener {
            val phone = editPhone?.text?.toString()?.trim() ?: ""
            if (phone.isEmpty()) {
                return@setOnNotMultiClickListener
            }
            if (!isCountDown) {
                if (isPhoneValid(phone)) {
                    // Without a fragment manager the click returns before any loading window or
                    // request is started.
                    loadingWindow.show(fragmentManager ?: return@setOnNotMultiClickListener, "")
                    requestSendCode(phone) {
                        onSendCodeResult(success = it)
                    }
                }
            }
        }

        view.findViewById<TextView>(R.id.tv_submit)?.setOnNotMultiClickListener {
            val phone = editPhone?.text?.toString()?.trim() ?: ""
            val code = editCode?.text?.toString()?.trim() ?: ""
            // These are the same thresholds updateSubmitButton uses, so a click counts only when
            // the button shows its active background; for example, 11 digits plus a 3-character
            // code do nothing.
            if (phone.length >= 11 && code.length == 4) {
                if (!isPhoneValid(phone)) {
                    return@setOnNotMultiClickListener
                }
                loadingWindow.show(fragmentManager ?: return@setOnNotMultiClickListener, "")
                requestVerifyCode(phone, code) {
                    onBindResult(success = it)
                }

            }
        }

        // When Constants.isExamine is true, a fixed literal replaces the string resource as the
        // hint text.
        view.findViewById<TextView>(R.id.tv_hint)?.text = if(Constants.isExamine) "\u7ed1\u5b9a\u624b\u673a\u53f7" else getString(R.string.dialog_bindphone_hint)
    }

    // Reports only success or failure to the callback; on failure the server message is shown as a
    // toast first.
    private fun requestSendCode(phoneNum: String, callback: (Boolean) -> Unit) {
        //请求到后台
        val requestSendCode = NetworkManager.getUrlServer().getVerifyCode(phoneNum)

        compositeDisposable.add(
                NetworkManager.subscribeObservable(requestSendCode, object : MySingleObserver<String?>() {

                    override fun onFailed(code: Int, msg: String?) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        callback(false)
                    }

                    override fun onSuccessResult(response: String?) {
                        callback(true)
                    }

                })
        )
    }

    // On success the returned user's phone is saved before the callback, so bindSuccess runs after
    // PreferenceStorage is updated.
    private fun requestVerifyCode(phoneNum: String, verifyCode: String, callback: (Boolean) -> Unit) {
        val reqSubmit = NetworkManager.getUrlServer().verifyCode(phoneNum, verifyCode)
        compositeDisposable.add(
                NetworkManager.subscribeObservable(reqSubmit, object : MySingleObserver<User?>() {
                    override fun onSuccessResult(response: User?) {
                        //记录手机号码
                        PreferenceStorage.mobilePhone = response?.phone
                        callback(true)
                    }

                    override fun onFailed(code: Int, msg: String?) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        callback(false)
                    }

                })
        )
    }

    // The network is checked first, so while offline a badly formatted number only produces the
    // network toast.
    private fun isPhoneValid(phone: String): Boolean {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.not_network, Toast.LENGTH_SHORT).show()
            return false
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            Toast.makeText(context, R.string.please_enter_the_correct_cell_phone_number, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    // Skipped while the fragment has no context; only the drawable and the text color change, not
    // the label or clickability.
    private fun updateGetCodeButton(isGray: Boolean) {
        context?.let {
            if (isGray) {
                view?.findViewById<TextView>(R.id.tv_get_code)?.setBackgroundResource(R.drawable.bindphone_get_code_gary_bg_shape)
                view?.findViewById<TextView>(R.id.tv_get_code)?.setTextColor(ContextCompat.getColor(it, R.color.color_BFBFBF))
            } else {
                view?.findViewById<TextView>(R.id.tv_get_code)?.setBackgroundResource(R.drawable.bindphone_get_code_red_bg_shape)
                view?.findViewById<TextView>(R.id.tv_get_code)?.setTextColor(ContextCompat.getColor(it, R.color.color_FF3332))
            }
        }

    }

    // Changes only the background; the click handler enforces the same condition on its own.
    private fun updateSubmitButton(phone: String, code: String) {
        val isClickable = phone.length >= 11 && code.length == 4
        view?.findViewById<TextView>(R.id.tv_submit)?.setBackgroundResource(if (isClickable) R.drawable.ic_login_act_submit_bg_shape else R.drawable.ic_dialog_bindphone_unsubmit_bg_shape)
    }

    // The loading window is closed in both cases; on failure the dialog stays open and the error
    // toast has already been shown by the request.
    private fun onBindResult(success: Boolean) {
        loadingWindow.dismiss()
        if (success) {
            Toast.makeText(context, R.string.bind_phone_success, Toast.LENGTH_SHORT).show()
            dismiss()
            bindSuccess.invoke()
        }
    }

    // On success the button stays gray and shows the remaining seconds; when the countdown ends it
    // is re-enabled only if the phone field still has text.
    private fun onSendCodeResult(success: Boolean) {
        loadingWindow.dismiss()
        if (success) {
            Toast.makeText(context, R.string.verify_code_send_success, Toast.LENGTH_SHORT).show()
            isCountDown = true
            updateGetCodeButton(true)
            startCountdown(59, countDowning = { tick ->
                val text = "${tick}s"
                view?.findViewById<TextView>(R.id.tv_get_code)?.text = text
            }, success = {
                isCountDown = false
                val isPhoneEmpty = view?.findViewById<EditText>(R.id.et_phone)?.text?.toString()?.trim()?.isEmpty()
                val isGray = isPhoneEmpty ?: true
                if (isGray) {
                    // A missing view gives a null isPhoneEmpty, which is treated as empty, so the
                    // button stays gray.
                    view?.findViewById<TextView>(R.id.tv_get_code)?.text = getString(R.string.get_verify_code)
                } else {
                    view?.findViewById<TextView>(R.id.tv_get_code)?.text = getString(R.string.resend)
                }
                updateGetCodeButton(isGray)
            })
        } else {
            // After a failed send the button is red again and labelled for resending, so the user
            // can retry at once.
            updateGetCodeButton(false)
            view?.findViewById<TextView>(R.id.tv_get_code)?.text = getString(R.string.resend)
        }
    }

    // interval emits 0, 1, 2, … starting immediately, and take(time + 1) keeps time + 1 ticks;
    // with time 59 that is 60 ticks, mapped to 59 down to 0 over about 59 seconds.
    private fun startCountdown(time: Long, countDowning: (Long) -> Unit, success: () -> Unit) {
        compositeDisposable.add(
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(time + 1)
                        // remaining seconds, counting down from time to 0
                        .map { increaseTime -> time - increaseTime }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ suspendTime ->
                            countDowning.invoke(suspendTime)
                        }, {

                        }, {
                            // Runs once after the tick showing 0, on the main thread; it does not
                            // run if the countdown was disposed earlier by onDismiss.
                            success.invoke()
                        })
        )
    }
}
