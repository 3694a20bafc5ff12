/*
 * Binds each TurnOverBean to one card. A card plays its flip only if its bean has anim set when it
 * is bound.
 */
package com.zendelia.bekoi.main.view.newactivitiesview

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.rrsjl.R

/** The cards of TurnOverDialog; a face-down card shows "?", a turned one its amount. */
class TurnOverAdapter : BaseQuickAdapter<TurnOverBean, BaseViewHolder>(R.layout.item_turnover) {

    /**
     * Hands callers only the position of the tapped card, dropping the adapter and view.
     */
    fun setOnItemClick(click: (position: Int) -> Unit) {
        setOnItemClickListener { _, _, position -> click(position) }
    }

    override fun convert(holder: BaseViewHolder, item: TurnOverBean) {
        val card = holder.getView<TextView>(R.id.tv_turnover_amount)
        card.text = if (item.status) "¥${item.redBagNum}" else "?"
        // anim is cleared before the animation starts, so a later rebind of the same card shows it
        // without flipping again. The card starts edge-on at 90° and turns flat over 300 ms.
        if (item.anim) {
            item.anim = false
            card.rotationY = 90f
            card.animate().rotationY(0f).setDuration(300).start()
        }
    }
}
