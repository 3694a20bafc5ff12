/*
 * Binds each OperatorItem in the hot list: BaseQuickAdapter inflates layout_squarehot_item, and
 * convert fills both child views from the same item on every bind.
 */
package com.zendelia.bekoi.main.square.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.square.view.squarehotItemview.SquareHotItemView
import com.zendelia.bekoi.view.operator.OperatorFallsView
import com.zendelia.rrsjl.R
import app.lottery.data.operator.OperatorItem

class SquareHotAdapter :
    BaseQuickAdapter<OperatorItem, BaseViewHolder>(R.layout.layout_squarehot_item) {
    override fun convert(holder: BaseViewHolder, item: OperatorItem) {
        with(holder.getView<SquareHotItemView>(R.id.squarehot_item)) {
            setData(item)
        }
        // The overlay receives only operatorFloat, while the item view gets the whole item, so a
        // recycled holder shows this row's values.
        with(holder.getView<OperatorFallsView>(R.id.squarehot_item_operator)) {
            setData(item.operatorFloat)
        }
    }
}
