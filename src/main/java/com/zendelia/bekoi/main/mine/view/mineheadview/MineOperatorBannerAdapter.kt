/*
 * Loads each item's imgUrl with Glide, cropped to fill, and on every bind sets a click listener
 * that reports the item bound to that holder.
 */
package com.zendelia.bekoi.main.mine.view.mineheadview

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.zendelia.bekoi.view.operator.IOperatorFloat

/**
 * The operator carousel's pictures; a tap hands the item to the [setOnItemClick] callback.
 */
class MineOperatorBannerAdapter : BannerImageAdapter<IOperatorFloat>(null) {
    /**
     * Read when a tap happens rather than at bind time, so a callback set after the pictures are
     * shown still gets the taps.
     */
    private var onItemClick: ((IOperatorFloat) -> Unit)? = null

    fun setOnItemClick(click: (IOperatorFloat) -> Unit) {
        onItemClick = click
    }

    override fun onBindView(holder: BannerImageHolder, data: IOperatorFloat, position: Int, size: Int) {
        holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(holder.imageView).load(data.imgUrl).into(holder.imageView)
        holder.imageView.setOnClickListener { onItemClick?.invoke(data) }
    }
}
