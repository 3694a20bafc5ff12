/*
 * Shows IImage entries, loading each url into the row's ImageView through ImageLoader and
 * reporting taps to onItemClick.
 */
package com.zendelia.bekoi.main.square.view.squarehotItemview

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.square.bean.IImage
import com.zendelia.rrsjl.R
import app.image.glide.ImageLoader

class SquareHotImageAdapter : BaseQuickAdapter<IImage, BaseViewHolder>(R.layout.layout_squarehot_img_item) {

    /**
     * Gets holder.layoutPosition read at click time, so the index stays current after items shift;
     * when null, taps do nothing.
     */
    var onItemClick: ((Int) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: IImage) {
        ImageLoader.load(holder.getView<ImageView>(R.id.squarehot_img_item), item.url)
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(holder.layoutPosition)
        }
    }
}
