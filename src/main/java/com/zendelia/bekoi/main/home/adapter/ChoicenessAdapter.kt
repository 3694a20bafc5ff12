/*
 * Renders choiceness items in a grid. Each bound row shows a name, a struck-through whole-number
 * price, a join count and an image, and picks a badge or a submit control from the item's join
 * state. Clicks and per-position margins go to lambdas supplied by the caller, and the card colour
 * comes from a settable resource. Both lambdas and the colour are read at bind time, so later
 * changes affect only rows bound afterwards.
 */
package com.zendelia.bekoi.main.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.image.glide.ImageLoader
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.home.bean.IChoiceness
import com.zendelia.rrsjl.R

/**
 * Receives the adapter position, the row's current grid params and fresh params to fill in; the
 * fresh ones replace the row's params.
 */
class ChoicenessAdapter(
    var setMargin: ((position: Int, oldParams: GridLayoutManager.LayoutParams, newParams: GridLayoutManager.LayoutParams) -> Unit)? = null
) : BaseQuickAdapter<IChoiceness, BaseViewHolder>(R.layout.layout_home_choiceness_item) {

    var onItemClick: ((IChoiceness) -> Unit)? = null

    /**
     * A colour resource id, not a colour; it is resolved through ContextCompat on every bind.
     */
    var cardBgColorRes: Int = R.color.color_F7F9FA

    /**
     * Does nothing unless setMargin is set and the row already carries GridLayoutManager params.
     */
    private fun applyMargin(itemView: View, position: Int) {
        setMargin?.run {
            val layoutParams = itemView.layoutParams
            if (layoutParams is GridLayoutManager.LayoutParams) {
                // Fresh params on each bind keep a recycled row from inheriting margins set for
                // its previous position.
                val newLayoutParams = GridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                invoke(position, layoutParams, newLayoutParams)
                itemView.layoutParams = newLayoutParams
            }
        }
    }


    override fun convert(holder: BaseViewHolder, item: IChoiceness) {
        holder.setText(R.id.home_choiceness_item_name, item.name)
        // Only the part before the first dot is shown, so "12.50" renders as " ¥12" with a
        // strikethrough.
        SpanUtils.with(holder.getView<TextView>(R.id.home_choiceness_item_price))
            .append(" \u00A5" + item.price.split(".")[0]).setStrikethrough().create()
        holder.setText(
            R.id.home_choiceness_item_joinnum,
            item.joinNum.replace("抢购", "抢购")
        )
        val view = holder.getView<ImageView>(R.id.home_choiceness_item_iv)
        ImageLoader.load(view, item.imgUrl)

        applyMargin(holder.itemView, holder.layoutPosition)

        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }

        // Both controls are hidden first because holders are recycled and may still show the
        // previous item's state.
        holder.setVisible(R.id.home_choiceness_item_submit, false)
        holder.setVisible(R.id.home_choiceness_item_iv_join, false)

        // A join state of 1 or 2 shows the matching badge image; any other value shows the submit
        // control instead.
        when (item.isJoin) {
            1 -> {
                holder.setVisible(R.id.home_choiceness_item_iv_join, true)
                holder.setImageResource(
                    R.id.home_choiceness_item_iv_join,
                    R.mipmap.ic_home_choiceness_item_join
                )
            }
            2 -> {
                holder.setVisible(R.id.home_choiceness_item_iv_join, true)
                holder.setImageResource(
                    R.id.home_choiceness_item_iv_join,
                    R.mipmap.ic_home_choiceness_item_join2
                )
            }
            else -> {
                holder.setVisible(R.id.home_choiceness_item_submit, true)
            }
        }

        holder.getView<CardView>(R.id.home_choiceness_item_root)
            .setCardBackgroundColor(ContextCompat.getColor(context, cardBgColorRes))

    }


}
