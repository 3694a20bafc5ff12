/*
 * Shows a delayed loading dialog whose image comes from loadingGifRes. Callers may set
 * loadingGifRes before showing, because initView reads it when the view is built; dismissing
 * resets the image to the default.
 */
package com.zendelia.bekoi.main.home.view.videoloadingdialog

import android.view.View
import android.widget.ImageView
import app.image.glide.ImageLoader
import com.zendelia.rrsjl.R.id as Id
import com.zendelia.rrsjl.R

class LoadCodeDialog : BaseDelayLoadingDialog() {
    /**
     * Must be set before the dialog is shown; a change made afterwards is not picked up until the
     * next initView.
     */
    var loadingGifRes = R.mipmap.ic_dialog_video_loading_bg2
    override fun dialogDismiss() {
        super.dialogDismiss()
        // Restore the default loading image for the next show
        loadingGifRes = R.mipmap.ic_dialog_video_loading_bg2
    }

    override fun getLayoutResource(): Int = R.layout.dialog_load_code

    override fun initView(view: View) {
        view.findViewById<ImageView>(Id.loadCodeImage)?.apply {
            ImageLoader.load(this, loadingGifRes)
        }
    }

}
