/*
 * Binds each ISMGoods to an item_berserk_goods row: image, name, an optional coupon label, a
 * two-part price and a rank number. The fragment adds one header view of three top goods above
 * these rows.
 */
package com.zendelia.bekoi.main.berserk

import android.widget.ImageView
import app.image.glide.ImageLoader
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods
import com.zendelia.rrsjl.R

class BerserkGoodsAdapter : BaseQuickAdapter<ISMGoods, BaseViewHolder>(R.layout.item_berserk_goods) {

    override fun convert(holder: BaseViewHolder, item: ISMGoods) {
        val imageView: ImageView = holder.getView(R.id.iv_goods)
        ImageLoader.load(imageView, item.smGoodsUrl)
        holder.setText(R.id.tv_name, item.smGoodsName)
        // The label always gets its "¥" prefix; the next line hides it when the coupon price is an
        // empty string.
        holder.setText(R.id.iv_quan, "¥${item.smCouponPrice}")
        holder.setVisible(R.id.iv_quan, item.smCouponPrice.isNotEmpty())
        // SpanUtils styles apply to the span just appended, so only the original price is struck
        // through. The current price is 19sp and both "¥" parts are 13sp.
        SpanUtils.with(holder.getView(R.id.price))
            .append("¥").setFontSize(13, true)
            .append(item.smPrice).setFontSize(19, true)
            .append("  ")
            .append("¥${item.smOriginPrice}").setFontSize(13, true)
            .setStrikethrough()
            .create()
        // adapterPosition counts header views, so with the fragment's one header at position 0 the
        // first row has position 1 and shows "4", after the three header goods.
        holder.setText(R.id.tv_position, (holder.adapterPosition + 3).toString())
    }
}
