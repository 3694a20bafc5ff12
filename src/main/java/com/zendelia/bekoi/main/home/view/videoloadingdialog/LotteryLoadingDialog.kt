/*
 * Shows a delayed loading dialog from the lottery layout, with the fixed video-loading image
 * loaded into its image view. No state is kept between shows.
 */
package com.zendelia.bekoi.main.home.view.videoloadingdialog

import android.view.View
import android.widget.ImageView
import app.image.glide.ImageLoader
import com.zendelia.rrsjl.R.id as Id
import com.zendelia.rrsjl.R

class LotteryLoadingDialog : BaseDelayLoadingDialog() {

    override fun getLayoutResource(): Int = R.layout.dialog_lotteryloading_view

    override fun initView(view: View) {
        // The safe call skips loading if the layout has no view with this id.
        view.findViewById<ImageView>(Id.lotteryLoadingImage)?.apply {
            ImageLoader.load(this, R.mipmap.ic_dialog_video_loading_bg)
        }
    }

}
