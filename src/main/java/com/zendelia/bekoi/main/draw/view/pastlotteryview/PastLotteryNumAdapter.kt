/*
 * Binds each LotteryNumber's num into the pastlottery_item_tv text of one past-lottery item row,
 * using BaseQuickAdapter's layout-based view holder.
 */
package com.zendelia.bekoi.main.draw.view.pastlotteryview

import app.common.feature.home.popup.lottery.model.LotteryNumber
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.rrsjl.R

class PastLotteryNumAdapter : BaseQuickAdapter<LotteryNumber, BaseViewHolder>(R.layout.layout_pastlottery_num_item) {
    override fun convert(holder: BaseViewHolder, item: LotteryNumber) {
        holder.setText(R.id.pastlottery_item_tv, item.num)
    }

}
