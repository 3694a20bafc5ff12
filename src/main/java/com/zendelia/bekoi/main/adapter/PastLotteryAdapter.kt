package com.zendelia.bekoi.main.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.bean.AwardsHistoryBean
import com.zendelia.bekoi.main.draw.view.pastlotteryview.PastLotteryNumAdapter
import com.zendelia.rrsjl.R

/** The past draws: each row shows the issue, the draw time and the winning number's digits. */
class PastLotteryAdapter : BaseQuickAdapter<AwardsHistoryBean.Row, BaseViewHolder>(R.layout.layout_pastlottery_item) {

    override fun convert(holder: BaseViewHolder, item: AwardsHistoryBean.Row) {
        holder.setText(R.id.pastlottery_issue, "第${item.issueNumber ?: ""}期")
            .setText(R.id.pastlottery_time, item.openTime ?: "")
        val nums = holder.getView<RecyclerView>(R.id.pastlottery_nums)
        val numAdapter = nums.adapter as? PastLotteryNumAdapter ?: PastLotteryNumAdapter().also {
            nums.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            nums.adapter = it
        }
        numAdapter.setList(item.getNums())
    }
}
