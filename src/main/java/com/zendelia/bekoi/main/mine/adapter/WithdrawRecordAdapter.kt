/*
 * Binds each withdrawal record into a row with its amount, time, status text and a fixed title,
 * then colours the status badge by its numeric status code.
 */
package com.zendelia.bekoi.main.mine.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.mine.bean.WithdrawalRecordDataBean
import com.zendelia.rrsjl.R

class WithdrawRecordAdapter :
    BaseQuickAdapter<WithdrawalRecordDataBean, BaseViewHolder>
        (R.layout.layout_withdraw_record_list_item) {
    override fun convert(
        holder: BaseViewHolder,
        item: WithdrawalRecordDataBean
    ) {
        // Amount, time and status description are shown as received, with no formatting.
        holder.setText(R.id.tv_amount, item.withdrawAmount)
            .setText(R.id.tv_time, item.createTime)
            .setText(R.id.tv_record_status, item.statusDesc)
            .setText(R.id.tv_record_title, "支付宝提现")

        // Every branch sets both the text colour and the background because rows are recycled; a
        // branch that skipped either would keep the previous row's style. Status 2 is drawn in
        // 279CF3, 3 in EC513D, and 4 shares EF914A with every other code.
        when(item.status){
            2 ->{
                holder.setTextColor(R.id.tv_record_status,
                    ContextCompat.getColor(context,R.color.color_279CF3))
                    .setBackgroundResource(R.id.tv_record_status,R.drawable.corner_stroke_279cf3_10dp)
            }
            4->{
                holder.setTextColor(R.id.tv_record_status,
                    ContextCompat.getColor(context,R.color.color_EF914A))
                    .setBackgroundResource(R.id.tv_record_status,R.drawable.corner_stroke_ef914a_10dp)
            }
            3->{
                holder.setTextColor(R.id.tv_record_status,
                    ContextCompat.getColor(context,R.color.color_EC513D))
                    .setBackgroundResource(R.id.tv_record_status,R.drawable.corner_stroke_ec513d_10dp)
            }
            else ->{
                holder.setTextColor(R.id.tv_record_status,
                    ContextCompat.getColor(context,R.color.color_EF914A))
                    .setBackgroundResource(R.id.tv_record_status,R.drawable.corner_stroke_ef914a_10dp)
            }
        }



    }
}
