package com.zendelia.bekoi.main.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.zendelia.rrsjl.R

/**
 * Binds or changes the Alipay account withdrawals go to: the account and the holder's real name,
 * filled with the current [accountNo] and [realName]. Confirm hands both to the listener, which
 * closes the dialog; cancel just closes it.
 */
class BindDialog(
    context: Context,
    private val accountNo: String?,
    private val realName: String?
) : Dialog(context) {
    private var onConfirm: ((String?, String?) -> Unit)? = null

    fun setOnConfirmListener(listener: (String?, String?) -> Unit) {
        onConfirm = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bind)
        val accountEdit = findViewById<EditText>(R.id.et_bind_account)
        val nameEdit = findViewById<EditText>(R.id.et_bind_name)
        accountEdit.setText(accountNo)
        nameEdit.setText(realName)
        findViewById<TextView>(R.id.tv_bind_cancel).setOnClickListener {
            cancel()
        }
        findViewById<TextView>(R.id.tv_bind_confirm).setOnClickListener {
            onConfirm?.invoke(accountEdit.text?.toString()?.trim(), nameEdit.text?.toString()?.trim())
        }
    }
}
