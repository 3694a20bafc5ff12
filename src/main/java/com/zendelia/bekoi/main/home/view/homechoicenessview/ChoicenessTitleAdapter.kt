/*
 * Binds title rows as a single-choice list. The selected item gets dark, fake-bold text and a
 * visible indicator image, while the others get grey text and a hidden image. A tap clears every
 * item's isSelect, marks the tapped item, rebinds all rows, and then reports the layout position
 * and item to the optional listener.
 */
package com.zendelia.bekoi.main.home.view.homechoicenessview

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.main.module.data.home.commodity.choiceness.ChoicenessTitleItem
import com.zendelia.rrsjl.R

class ChoicenessTitleAdapter :
    BaseQuickAdapter<ChoicenessTitleItem, BaseViewHolder>(R.layout.layout_home_choiceness_title_item) {
    var onItemClickListener: ((Int, ChoicenessTitleItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: ChoicenessTitleItem) {
        val textView = holder.getView<TextView>(R.id.choiceness_title_item_tv)
        val cxt = textView.context
        textView.text = item.title
        if (item.isSelect) {
            textView.setTextColor(ContextCompat.getColor(cxt, R.color.color_333333))
        } else {
            textView.setTextColor(ContextCompat.getColor(cxt, R.color.color_999999))
        }
        textView.paint.isFakeBoldText = item.isSelect
        holder.setVisible(R.id.choiceness_title_item_iv, item.isSelect)
        holder.itemView.setOnClickListener {
            // Exactly one item is selected after a tap, even if the incoming data marked several.
            // The full refresh is needed because colors and the indicator are read from isSelect
            // only when a row binds.
            data.forEach { it.isSelect = false }
            item.isSelect = true
            notifyDataSetChanged()
            if (onItemClickListener != null) {
                onItemClickListener?.invoke(holder.layoutPosition, item)
            }
        }
    }

}
