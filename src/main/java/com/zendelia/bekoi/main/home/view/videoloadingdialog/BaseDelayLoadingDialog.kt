package com.zendelia.bekoi.main.home.view.videoloadingdialog

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentManager
import com.zendelia.base.view.BaseDialogFragment

/**
 * The loading dialog shown while a video ad loads. It stays up at least [MIN_SHOW_TIME] ms: work
 * handed to [setOnClickListener] (close it and go on) waits until then, or runs at once when that
 * time has passed. [dialogDismiss] runs each time the dialog goes away.
 */
abstract class BaseDelayLoadingDialog : BaseDialogFragment() {

    private val handler = Handler(Looper.getMainLooper())

    private var showTime = 0L

    override fun show(manager: FragmentManager, tag: String?) {
        showTime = SystemClock.uptimeMillis()
        super.show(manager, tag)
    }

    fun setOnClickListener(listener: (BaseDelayLoadingDialog) -> Unit) {
        val wait = showTime + MIN_SHOW_TIME - SystemClock.uptimeMillis()
        if (wait <= 0) {
            listener(this)
        } else {
            handler.postDelayed({ listener(this) }, wait)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogDismiss()
    }

    open fun dialogDismiss() {}

    companion object {
        const val MIN_SHOW_TIME = 1000L
    }
}
