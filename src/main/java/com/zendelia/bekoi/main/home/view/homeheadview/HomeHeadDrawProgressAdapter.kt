/*
 * Binds draw-progress beans by showing each count and showing the centre icon only when check is
 * true. The last entry stays in the layout but is invisible.
 */
package com.zendelia.bekoi.main.home.view.homeheadview

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.home.bean.DrawProgressBean
import com.zendelia.rrsjl.R

/**
 * 抽奖进度 Adapter
 */

class HomeHeadDrawProgressAdapter : BaseQuickAdapter<DrawProgressBean, BaseViewHolder>(
    R.layout.layout_activity_progress_item_new,
    null
) {

    override fun convert(holder: BaseViewHolder, item: DrawProgressBean) {
        holder.setText(R.id.tv_progress, item.count)
        holder.setVisible(R.id.iv_center,item.check)

        val pos = holder.adapterPosition
        // INVISIBLE keeps the last item's space. The else branch restores visibility on recycled
        // views.
        if (pos == data.size - 1) {
            holder.itemView.visibility = View.INVISIBLE
        } else {
            holder.itemView.visibility = View.VISIBLE
        }

    }
}
