package com.zendelia.bekoi.main.integralstore.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.integralstore.bean.IIntegralRecord
import com.zendelia.rrsjl.R

/** The user's exchanges: each row the goods, when it was exchanged and the points it cost. */
class IntegralRecordListAdapter : BaseQuickAdapter<IIntegralRecord, BaseViewHolder>(R.layout.layout_integral_record_item) {
    override fun convert(holder: BaseViewHolder, item: IIntegralRecord) {
        holder.setText(R.id.integral_record_item_title, item.goodsName)
        holder.setText(R.id.integral_record_item_time, item.exchangeTime)
        holder.setText(R.id.integral_record_item_num, item.integralNum)
    }
}
