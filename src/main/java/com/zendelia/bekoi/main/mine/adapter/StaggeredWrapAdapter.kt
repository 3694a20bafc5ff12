/*
 * Lays out flow cards for a staggered list. Each row's main image gets a fixed 150dp width and a
 * height taken from a size hint in its URL, then Glide loads both images and the title is set.
 */
package com.zendelia.bekoi.main.mine.adapter

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.SizeUtils
import lib.base.business.module.bean.FlowCard
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.rrsjl.R
import com.bumptech.glide.Glide

class StaggeredWrapAdapter :
    BaseQuickAdapter<FlowCard, BaseViewHolder>(R.layout.layout_mine_staggered_item) {

    override fun convert(holder: BaseViewHolder, item: FlowCard) {
        holder.getView<ImageView>(R.id.iv_image).let {
            val layoutParams = it.layoutParams
            layoutParams.width = SizeUtils.dp2px(context,150f)
            // Sizing happens before the load, so the row has its height before the image arrives;
            // the helper returns a height despite its name.
            layoutParams.height = calculateImageWidth(item.imgUrl)
            it.layoutParams = layoutParams
        }

        Glide.with(context).load(item.imgUrl).into(holder.getView<ImageView>(R.id.iv_image))
        holder.setText(R.id.tv_name, item.title)
        Glide.with(context).load(item.subImgUrl).into(holder.getView<ImageView>(R.id.iv_start))


    }

    //根据照片的大小，计算出 holder.getView<ImageView>(R.id.iv_image) 的高度
    private fun calculateImageWidth(image: String): Int {
        return try {
            // For size=300x600 the height is 600*150/300 = 300dp. A missing query, no "x" (index
            // error) or a zero width (division error) all end in WRAP_CONTENT.
            val query = Uri.parse(image).getQueryParameter("size")

            query?.split("x")?.let {
                it[1].toIntOrNull()?.let { height -> height * 150 / (it[0].toIntOrNull() ?: 1) }
            }?.let {
                SizeUtils.dp2px(context, it)
            } ?: ViewGroup.LayoutParams.WRAP_CONTENT
        } catch (e: Exception) {
            e.printStackTrace()
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

}
