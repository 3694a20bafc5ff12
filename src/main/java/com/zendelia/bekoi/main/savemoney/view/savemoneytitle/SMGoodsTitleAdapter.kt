/*
 * Shows title and hint pairs as selectable tabs. A tap clears every item's isSelect flag, sets it
 * on the tapped item, redraws all rows, then reports the position and item to onItemClickListener.
 * Each item's isSelect flag is the only selection state, and convert reads it to pick the colors
 * and hint background.
 */
package com.zendelia.bekoi.main.savemoney.view.savemoneytitle

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.savemoney.bean.ISMGoodsTitle
import com.zendelia.rrsjl.R

class SMGoodsTitleAdapter :
    BaseQuickAdapter<ISMGoodsTitle, BaseViewHolder>(R.layout.layout_savemoneytitle_item_view) {
    var onItemClickListener: ((position: Int, item: ISMGoodsTitle) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: ISMGoodsTitle) {
        holder.itemView.setOnClickListener {
            data.forEach {
                it.isSelect = false
            }
            item.isSelect = true
            // A full redraw is needed because the previously selected row must lose its highlight
            // as well.
            notifyDataSetChanged()
            onItemClickListener?.invoke(holder.layoutPosition, item)
        }

        val savemoneytitleTitle = holder.getView<TextView>(R.id.savemoneytitle_title)
        val savemoneytitleHint = holder.getView<TextView>(R.id.savemoneytitle_hint)
        savemoneytitleTitle.text = item.titleName
        savemoneytitleHint.text = item.titleHint
        if (item.isSelect) {
            savemoneytitleTitle.setTextColor(ContextCompat.getColor(context, R.color.color_FF3C14))
            savemoneytitleHint.setTextColor(ContextCompat.getColor(context, R.color.white))
            savemoneytitleHint.setBackgroundResource(R.drawable.ic_savemoneytitle_title_bg_shape)
        } else {
            savemoneytitleTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            savemoneytitleHint.setTextColor(ContextCompat.getColor(context, R.color.color_808080))
            // Resource 0 clears the background, so a recycled row that was once selected does not
            // keep the highlight shape.
            savemoneytitleHint.setBackgroundResource(0)
        }
        // The divider is hidden only on the last row; with 3 items, position 2 shows no line.
        holder.setVisible(R.id.savemoneytitle_line, holder.layoutPosition != data.size - 1)
    }
}
