package com.zendelia.bekoi.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

/**
 * Shows how far a download got, in percent; the back key does not close it.
 */
class DownloadProgressDialog : BaseDialogFragment() {

    private var progress = 0

    override fun getLayoutResource(): Int = R.layout.dialog_download_progress

    override fun initView(view: View) {
        isCancelable = false
        setProgress(progress)
    }

    /** The download started: back to 0 %. */
    fun downloadStarted() = setProgress(0)

    fun setProgress(progress: Int) {
        this.progress = progress
        view?.findViewById<ProgressBar>(R.id.download_progress)?.progress = progress
        view?.findViewById<TextView>(R.id.download_percent)?.text = "$progress%"
    }
}
