package com.zendelia.bekoi.main.square.view

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import app.image.glide.ImageLoader

/** One page of the image preview: an image view showing the picture of one url. */
class FragmentImage(context: Context) : AppCompatImageView(context) {

    /** Shows the whole picture of [url], fitted into the page. */
    fun setData(url: String) {
        ImageLoader.loadCenterCrop(this, url, isCenterCrop = false)
    }
}
