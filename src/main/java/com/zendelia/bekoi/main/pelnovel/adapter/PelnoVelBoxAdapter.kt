package com.zendelia.bekoi.main.pelnovel.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.pelnovel.bean.BoxInfoBean
import com.zendelia.rrsjl.R

/**
 * The user's lucky bags. A closed bag offers a try and opening, an opened one recycling and
 * pick-up, a shipped one its logistics (left and right action, by [BoxInfoBean.status]).
 */
class PelnoVelBoxAdapter : BaseQuickAdapter<BoxInfoBean, BaseViewHolder>(R.layout.item_pelnovel_box) {
    override fun convert(holder: BaseViewHolder, item: BoxInfoBean) {
        holder.setText(R.id.tv_box_name, "${item.boxName} ¥${item.price}")
        if (item.goodsName == null) holder.setText(R.id.tv_box_goods, R.string.pelnovel_unopened)
        else holder.setText(R.id.tv_box_goods, "${item.goodsName} ¥${item.goodsPrice}")
        val actions = when (item.status) {
            0 -> R.string.pelnovel_try to R.string.pelnovel_open
            1 -> R.string.pelnovel_recycle to R.string.pelnovel_pick_up
            2 -> null to R.string.pelnovel_logistics
            else -> null to null
        }
        holder.setGone(R.id.tv_box_left, actions.first == null)
        holder.setGone(R.id.tv_box_right, actions.second == null)
        actions.first?.let { holder.setText(R.id.tv_box_left, it) }
        actions.second?.let { holder.setText(R.id.tv_box_right, it) }
    }
}
