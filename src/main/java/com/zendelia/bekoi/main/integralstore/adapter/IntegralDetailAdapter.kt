/*
 * Binds each IntegralDetailItem in the list to the IntegralDetailView in its row layout, leaving
 * all field rendering to that view's setData.
 */
package com.zendelia.bekoi.main.integralstore.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.integralstore.view.integraldetailview.IntegralDetailView
import com.zendelia.rrsjl.R
import app.modules.business.main.integralstore.bean.detail.IntegralDetailItem

class IntegralDetailAdapter : BaseQuickAdapter<IntegralDetailItem, BaseViewHolder>(R.layout.layout_integral_detail_item) {

    override fun convert(holder: BaseViewHolder, item: IntegralDetailItem) {
        // Rows are recycled, so this runs again for every item bound to the same holder.
        val detailView = holder.getView<IntegralDetailView>(R.id.integral_detail_item)
        detailView.setData(item)
    }
}
