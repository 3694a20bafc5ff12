/*
 * Binds classification title items into a single-select list that shows each name and an optional
 * tag. A click clears isSelected on every item, marks the clicked one, rebinds all rows, then
 * reports the position and item through onItemClick.
 */
package com.zendelia.bekoi.main.pelnovel.view.titleview

import app.core.main.feature.blindbox.model.classify.BlindBoxClassifyItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.rrsjl.R

class PelnoVelClassifyTitleAdapter :
    BaseQuickAdapter<BlindBoxClassifyItem, BaseViewHolder>(R.layout.layout_pelnovel_classify_title_item) {
    var onItemClick: ((Int, BlindBoxClassifyItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: BlindBoxClassifyItem) {
        holder.setText(R.id.pelnovel_classify_item_name, item.name)
        holder.setVisible(R.id.pelnovel_classify_item_tag, item.isTagVisible)
        holder.itemView.setOnClickListener {
            data.forEachIndexed { index, pelnoVelClassifyItem ->
                pelnoVelClassifyItem.isSelected = false
            }
            item.isSelected = true
            notifyDataSetChanged()

            // layoutPosition is read at click time, so it reflects the row's current place in the
            // list.
            onItemClick?.invoke(holder.layoutPosition, item)
        }
    }
}
