/*
 * A dialog fragment that shows a file name with confirm and cancel buttons; confirm closes the
 * dialog and then runs the callback, while cancel only closes it.
 */
package com.zendelia.bekoi.main.home.view

import android.view.View
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

/** The home's offer of an app file to download: its name; confirming runs [confirm]. */
class DownloadAppDialog(private val fileName: String = "", private val confirm: () -> Unit = {}) : BaseDialogFragment() {

    override fun getLayoutResource(): Int = R.layout.dialog_download_app

    override fun initView(view: View) {
        // findViewById has no null check here, so the layout must hold these ids or the call
        // throws.
        view.findViewById<TextView>(R.id.download_app_name).text = fileName
        view.findViewById<View>(R.id.download_app_confirm).setOnNotMultiClickListener {
            // Dismissal is requested before confirm runs.
            dismiss()
            confirm()
        }
        view.findViewById<View>(R.id.download_app_cancel).setOnClickListener { dismiss() }
    }
}
