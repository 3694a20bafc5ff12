/*
 * Shows a feedback form with a content field and a contact field, and imitates a submit without
 * sending anything from here. Both fields have text watchers that refresh a character counter and
 * the submit button's background after every edit. A tap on submit runs the same form check the
 * watchers use. It then checks the network and the phone format, and ends with a success toast.
 * All state lives in the views and is read back from them with findViewById each time.
 */
package com.zendelia.bekoi.main.mine.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.zendelia.base.BaseActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.rrsjl.R

import app.network.NetworkUtils
import com.zendelia.bekoi.utils.ext.isRightPhoneNum
import com.zendelia.rrsjl.R.id as Id

class FeedBackActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent().setClass(context, FeedBackActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initView() {
        findViewById<TitleBarView>(Id.feedback_title_bar)?.setLeftClick {
            finish()
        }
        // Both labels are built the same way: the plain label text followed by a red asterisk span
        // that marks the field as required.
        findViewById<TextView>(Id.feedback_content_label)?.let {
            SpanUtils.with(it)
                .append("反馈内容 ").append("*").setForegroundColor(ContextCompat.getColor(this, R.color.color_FF3332))
                .create()
        }
        findViewById<TextView>(Id.feedback_contact_label)?.let {
            SpanUtils.with(it)
                .append("联系方式 ").append("*").setForegroundColor(ContextCompat.getColor(this, R.color.color_FF3332))
                .create()
        }
        findViewById<EditText>(Id.feedback_content_edit)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The counter uses the trimmed length, so leading and trailing spaces are not
                // counted: "  hi " shows 2/200, and a null Editable shows 0/200.
                findViewById<TextView>(Id.feedback_content_count)?.text = "${s?.trim()?.length ?: 0}/200"
                // Each watcher recomputes the button from both fields, so the button reflects the
                // whole form after an edit in either one.
                updateSubmitButton()
            }

        })
        findViewById<EditText>(Id.feedback_contact_edit)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }

        })
        findViewById<TextView>(Id.feedback_submit)?.setOnClickListener {
            // The check is repeated here because the button change is only visual; tapping with an
            // invalid form returns silently with no toast.
            if (!validateForm()) return@setOnClickListener
            submitFeedback()
        }
    }

    override fun initData() {

    }

    /**
     * Both values are trimmed, and a missing view or null text becomes an empty string rather than
     * null.
     */
    private fun getFormValues(): Pair<String, String> {
        val content = findViewById<EditText>(Id.feedback_content_edit)?.text?.toString()?.trim().orEmpty()
        val phone = findViewById<EditText>(Id.feedback_contact_edit)?.text?.toString()?.trim().orEmpty()
        return Pair(content, phone)
    }

    private fun validateForm(): Boolean {
        val (content, phone) = getFormValues()
        // The phone rule here checks length only: 10 characters fail, while 11 or more pass
        // whatever they contain; the format is checked later by isRightPhoneNum in submitFeedback.
        return content.isNotEmpty() && phone.length >= 11
    }

    private fun updateSubmitButton() {
        // Only the background drawable changes; the view stays clickable in both states.
        findViewById<TextView>(Id.feedback_submit)?.setBackgroundResource(
            if (validateForm()) R.drawable.ic_login_act_submit_bg_shape else R.drawable.ic_feedback_unsubmit_bg_shape
        )
    }

    private fun submitFeedback() {
        // The network is checked before the phone format, so an offline user sees the network
        // toast even when the number is also wrong.
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToast(R.string.not_network)
            return
        }
        val contactWay = findViewById<EditText>(Id.feedback_contact_edit)?.text?.toString()?.trim().orEmpty()
        if (!isRightPhoneNum(contactWay)) {
            showToast(R.string.please_enter_the_correct_cell_phone_number)
            return
        }
        getFormValues()

        showToast(getString(R.string.submit_success))
    }
}
