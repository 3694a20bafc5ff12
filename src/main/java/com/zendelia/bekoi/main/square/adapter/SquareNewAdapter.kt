/*
 * Binds each IssueItem in the new list the same way: convert passes the item to SquareNewItemView
 * and its operatorFloat to the OperatorFallsView overlay.
 */
package com.zendelia.bekoi.main.square.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.square.view.squarenewItemview.SquareNewItemView
import com.zendelia.bekoi.view.operator.OperatorFallsView
import com.zendelia.rrsjl.R
import app.lottery.data.issue.IssueItem

class SquareNewAdapter : BaseQuickAdapter<IssueItem, BaseViewHolder>(R.layout.layout_squarenew_item) {
    override fun convert(holder: BaseViewHolder, item: IssueItem) {

        with(holder.getView<SquareNewItemView>(R.id.squarenew_item)) {
            setData(item)
        }
        // Both views are set on every bind, so a recycled holder shows this row's values.
        with(holder.getView<OperatorFallsView>(R.id.squarenew_item_operator)) {
            setData(item.operatorFloat)
        }
    }
}
