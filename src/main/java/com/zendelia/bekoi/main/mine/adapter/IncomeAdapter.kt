/*
 * Binds each cash-account log entry into an income row, putting its type description, amount and
 * creation time into three text views with no formatting.
 */
package com.zendelia.bekoi.main.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.mine.bean.CashAccountLogVo
import com.zendelia.rrsjl.R

class IncomeAdapter : BaseQuickAdapter<CashAccountLogVo, BaseViewHolder>(R.layout.item_income) {
    override fun convert(holder: BaseViewHolder, item: CashAccountLogVo) {
        holder.setText(R.id.tv_type, item.relatedTypeDesc)
            .setText(R.id.tv_rebate_money, item.amount)
            .setText(R.id.tv_time,item.createTime)
    }
}
