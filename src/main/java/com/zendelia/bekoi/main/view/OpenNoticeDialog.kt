package com.zendelia.bekoi.main.view

import android.content.Context
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R
import kotlinx.android.synthetic.main.dialog_opennotice.*

class OpenNoticeDialog(private var submitClick:() -> Unit = {}):BaseDialogFragment() {


    override fun getLayoutResource(): Int  = R.layout.dialog_opennotice

    override fun initView(view: View) {
        // The flag is set as soon as the view is built, so shouldShowNotice returns false
        // afterwards even if the user cancels.
        PreferenceStorage.isOpenNotice = true
        tv_submit?.setOnNotMultiClickListener {
            submitClick.invoke()
            // submitClick runs first and the dialog closes 500 ms later, not at once; by then the
            // screen submitClick opened may have covered the page and its state been saved.
            it.postDelayed({
                this@OpenNoticeDialog.dismissAllowingStateLoss()
            },500)
        }
        tv_cancel?.setOnNotMultiClickListener {
            this@OpenNoticeDialog.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // Shown only once, and only while notifications are turned off
        fun shouldShowNotice(context: Context): Boolean {
            return !PreferenceStorage.isOpenNotice && !NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

}
