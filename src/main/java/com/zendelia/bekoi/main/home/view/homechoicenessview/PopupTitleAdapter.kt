/*
 * Binds popup title rows with the same single-choice tap handling as the list adapter. A selected
 * row gets larger red bold text on the red background shape, and the others get smaller grey text
 * on the grey shape. Padding is also chosen by selection, with the selected row using the smaller
 * values.
 */
package com.zendelia.bekoi.main.home.view.homechoicenessview

import android.util.TypedValue
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.main.module.data.home.commodity.choiceness.ChoicenessTitleItem
import com.zendelia.rrsjl.R

class PopupTitleAdapter :
    BaseQuickAdapter<ChoicenessTitleItem, BaseViewHolder>(R.layout.popupwindow_choiceness_title_item) {
    var onItemClickListener: ((Int, ChoicenessTitleItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: ChoicenessTitleItem) {
        val textView = holder.getView<TextView>(R.id.popup_title_item_title)
        textView.text = item.title
        if (item.isSelect) {
            // getDimension already returns pixels, so the size is set in PX units; the default sp
            // unit would scale it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp_13))
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_FF3C14))
            textView.setBackgroundResource(R.drawable.popupwindow_item_red_bg_shape)
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp_12))
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_8C8C8C))
            textView.setBackgroundResource(R.drawable.popupwindow_item_gary_bg_shape)
        }
        textView.paint.isFakeBoldText = item.isSelect
        holder.itemView.setOnClickListener {
            // Clearing every flag before marking the tapped item keeps one selection, and
            // notifyDataSetChanged makes each row rebind its size, color and background.
            data.forEach { it.isSelect = false }
            item.isSelect = true
            notifyDataSetChanged()
            if (onItemClickListener != null) {
                onItemClickListener?.invoke(holder.layoutPosition, item)
            }
        }
        // Setting a background resource can replace padding with the drawable's own padding, so
        // padding is applied after the background.
        applyPadding(textView, item.isSelect)
    }

    private fun applyPadding(textView: TextView, isSelected: Boolean) {
        val paddingHorizontal: Int
        val paddingVertical: Int
        if (isSelected) {
            // toInt() truncates the pixel value, so a dimension of 11.6px becomes 11.
            paddingHorizontal = context.resources.getDimension(R.dimen.dp_11).toInt()
            paddingVertical = context.resources.getDimension(R.dimen.dp_4).toInt()
        } else {
            paddingHorizontal = context.resources.getDimension(R.dimen.dp_13).toInt()
            paddingVertical = context.resources.getDimension(R.dimen.dp_6).toInt()
        }
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
    }
}
