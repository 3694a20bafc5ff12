/*
 * Binds each collected item into a list row: it loads the image, shows the name and join count,
 * writes a styled price label and forwards row clicks to a callback the owner sets.
 */
package com.zendelia.bekoi.main.mine.adapter

import android.widget.TextView
import app.image.glide.ImageLoader
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.home.bean.IChoiceness
import com.zendelia.rrsjl.R

class CollectAdapter : BaseQuickAdapter<IChoiceness, BaseViewHolder>(R.layout.layout_collect_item) {
    override fun convert(holder: BaseViewHolder, item: IChoiceness) {
        ImageLoader.load(holder.getView(R.id.act_collect_item_img), item.imgUrl)
        holder.setText(R.id.act_collect_item_name, item.name)
        holder.setText(R.id.act_collect_item_join, item.joinNum.replace("抢购","抢购"))
        val tvPrice = holder.getView<TextView>(R.id.act_collect_item_price)
        // The label is built from fixed text, not from the item: a bold 15dp "¥1" followed by
        // plain text.
        SpanUtils.with(tvPrice)
            .append("¥1").setFontSize(15, true).setBold()
            .append("抢购")
            .create()
        // The listener reads onItemClick when the row is tapped, so the callback can be set after
        // binding; while it is null, a tap does nothing.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    var onItemClick: ((IChoiceness) -> Unit)? = null

}
