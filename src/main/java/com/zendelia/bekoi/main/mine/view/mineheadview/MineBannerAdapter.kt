/*
 * Binds each url to the holder's image view through ImageLoader, cropped to fill; the list starts
 * as null, and the banner supplies it.
 */
package com.zendelia.bekoi.main.mine.view.mineheadview

import android.widget.ImageView
import app.image.glide.ImageLoader
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/** A carousel of pictures, one image url each. */
class MineBannerAdapter : BannerImageAdapter<String>(null) {
    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoader.load(holder.imageView, data)
    }
}
