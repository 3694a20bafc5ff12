/*
 * An adapter that binds each operator float item to a grid cell, loading its image with Glide and
 * setting its title.
 */
package com.zendelia.bekoi.main.home.view.homeheadview

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.view.operator.IOperatorFloat
import com.zendelia.rrsjl.R

/** The operator wrap grid's cells: each item's picture and title. */
class BannerWrapAdapter : BaseQuickAdapter<IOperatorFloat, BaseViewHolder>(R.layout.layout_banner_wrap_item) {

    override fun convert(holder: BaseViewHolder, item: IOperatorFloat) {
        // Glide follows the adapter context's lifecycle and replaces any earlier request on a
        // recycled view.
        Glide.with(context).load(item.imgUrl).into(holder.getView<ImageView>(R.id.iv_image))
        holder.setText(R.id.tv_name, item.title)
    }
}
