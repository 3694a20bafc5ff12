/*
 * Binds each winning record to the row's WinningRecordView and forwards that view's integral click
 * to getIntegralClick with the row position and item.
 */
package com.zendelia.bekoi.main.mine.view.winningrecordview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.mine.item.ListItem
import com.zendelia.rrsjl.R

/**
 * desc: 中奖记录
 */
class WinningRecordAdapter : BaseQuickAdapter<ListItem, BaseViewHolder>(R.layout.layout_winningrecord_item) {

    var getIntegralClick:((position: Int,item: ListItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: ListItem) {
        val view =  holder.getView<WinningRecordView>(R.id.winningrecord_item)
        view.setGetIntegralClick {
                // layoutPosition is read when the click happens, so it gives the row's position at
                // that moment.
                getIntegralClick?.invoke(holder.layoutPosition,item)
            }
        view.setData(item)
    }
}
