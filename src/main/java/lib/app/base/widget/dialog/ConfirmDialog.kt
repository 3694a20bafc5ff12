package lib.app.base.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.zendelia.rrsjl.R

/**
 * A title, a message and a confirm button, plus a cancel button when [showCancel] is true. The
 * buttons only call their listeners; closing the dialog is left to them.
 */
class ConfirmDialog(
    context: Context,
    title: String,
    message: String,
    showCancel: Boolean
) : Dialog(context) {

    interface CancelListener {
        fun cancelClicked()
    }

    interface ConfirmListener {
        fun continueClicked()
    }

    init {
        setContentView(R.layout.dialog_confirm)
        findViewById<TextView>(R.id.tv_confirm_title)?.text = title
        findViewById<TextView>(R.id.tv_confirm_message)?.text = message
        findViewById<TextView>(R.id.tv_confirm_cancel)?.visibility = if (showCancel) View.VISIBLE else View.GONE
    }

    fun setCancelOutside(cancel: Boolean) {
        setCanceledOnTouchOutside(cancel)
    }

    fun setCancelButton(text: String, listener: CancelListener) {
        findViewById<TextView>(R.id.tv_confirm_cancel)?.apply {
            this.text = text
            setOnClickListener { listener.cancelClicked() }
        }
    }

    fun setConfirmButton(text: String, listener: ConfirmListener) {
        findViewById<TextView>(R.id.tv_confirm_ok)?.apply {
            this.text = text
            setOnClickListener { listener.continueClicked() }
        }
    }
}
