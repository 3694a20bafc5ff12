/*
 * Renders type items as single-select chips. A click clears isSelected on every item, marks the
 * clicked item, rebinds every row so colours and backgrounds update, then passes the position and
 * item to onItemClick.
 */
package com.zendelia.bekoi.main.pelnovel.view.typeview

import app.core.main.feature.blindbox.model.type.BlindBoxTypeItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.rrsjl.R

class PelnoVelTypeAdapter :
    BaseQuickAdapter<BlindBoxTypeItem, BaseViewHolder>(R.layout.layout_pelnovel_type_item) {
    var onItemClick: ((Int, BlindBoxTypeItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: BlindBoxTypeItem) {
        holder.itemView.setOnClickListener {
            data.forEachIndexed { _, pelnoVelTypeItem ->
                pelnoVelTypeItem.isSelected = false
            }
            item.isSelected = true
            notifyDataSetChanged()

            onItemClick?.invoke(holder.layoutPosition, item)
        }

        holder.setText(R.id.pelnovel_type_name, item.name)
        // The selected item gets red text and the select background, and every other item gets
        // grey text and the unselected background.
        holder.setTextColorRes(
            R.id.pelnovel_type_name,
            if (item.isSelected) R.color.color_FF2D51 else R.color.color_B3B3B3
        )
        holder.setBackgroundResource(
            R.id.pelnovel_type_name,
            if (item.isSelected) R.drawable.ic_pelnovel_type_select_bg_shape else R.drawable.ic_pelnovel_type_unselect_bg_shape
        )
    }
}
