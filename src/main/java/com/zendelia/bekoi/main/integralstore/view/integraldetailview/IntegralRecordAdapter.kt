/*
 * Binds each IntegralDetailItem into one row of the points record list, copying its title, date
 * and points figure into the row's three text views.
 */
package com.zendelia.bekoi.main.integralstore.view.integraldetailview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.rrsjl.R
import app.modules.business.main.integralstore.bean.detail.IntegralDetailItem

class IntegralRecordAdapter : BaseQuickAdapter<IntegralDetailItem, BaseViewHolder>(R.layout.layout_integral_record_item) {
    /**
     * Called per visible row; each field is set every time, so a recycled row never keeps text
     * from an earlier item.
     */
    override fun convert(holder: BaseViewHolder, item: IntegralDetailItem) {
        holder.setText(R.id.integral_record_item_title, item.title)
        holder.setText(R.id.integral_record_item_time, item.date)
        holder.setText(R.id.integral_record_item_num, item.integralNum)
    }
}
