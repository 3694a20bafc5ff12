/*
 * Binds goods items into list rows; each row hands its drawing to a SaveMoneyHotItemView and
 * reports taps through the optional onItemClick callback.
 */
package com.zendelia.bekoi.main.savemoney.view.savemoneyhead

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods
import com.zendelia.rrsjl.R

class SaveMoneyHotAdapter : BaseQuickAdapter<ISMGoods, BaseViewHolder>(R.layout.layout_savemoney_hotitem) {
    var onItemClick: ((item: ISMGoods) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: ISMGoods) {
        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
        val saveMoneyHotItemView = holder.getView<SaveMoneyHotItemView>(R.id.hotitem_smhtv)
        saveMoneyHotItemView.setData(item)
    }
}
