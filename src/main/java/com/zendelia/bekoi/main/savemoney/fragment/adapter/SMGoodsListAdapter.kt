/*
 * Fills one list row per ISMGoods item: two images load through ImageLoader, text views get the
 * name, coupon, prices, store and buy count, and a tap on the row goes to the caller-supplied
 * onItemClick callback.
 */
package com.zendelia.bekoi.main.savemoney.fragment.adapter

import android.widget.ImageView
import android.widget.TextView
import app.image.glide.ImageLoader
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

class SMGoodsListAdapter : BaseQuickAdapter<ISMGoods, BaseViewHolder>(R.layout.layout_smgoodslist_item) {

    /**
     * Set by the owner of the adapter; while it is null, row taps do nothing.
     */
    var onItemClick: ((ISMGoods) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: ISMGoods) {
        // Rebound on every convert, so a recycled row always reports the item it currently shows.
        holder.itemView.setOnNotMultiClickListener {
            onItemClick?.invoke(item)
        }
        ImageLoader.load(holder.getView<ImageView>(R.id.goodslist_iv), item.smGoodsUrl)
        ImageLoader.load(holder.getView<ImageView>(R.id.goodslist_store), item.smPlatFormIcon)
        holder.setText(R.id.goodslist_name, item.smGoodsName)
        holder.setText(R.id.goodslist_coupon, "${item.smCouponPrice}元券")
        // An empty smCouponPrice hides the coupon label, so its leftover text is never shown.
        holder.setVisible(R.id.goodslist_coupon, item.smCouponPrice.isNotEmpty())
        // The label before the original price is chosen by isSmPdd.
        holder.setText(R.id.goodslist_originprice, "${if (item.isSmPdd) "拼多多" else "天猫"}价${item.smOriginPrice}")
        // The currency sign is shrunk to size 11, with true meaning dp units, and the price
        // follows at the view's normal size.
        SpanUtils.with(holder.getView<TextView>(R.id.goodslist_price))
            .append("¥").setFontSize(11, true)
            .append(item.smPrice)
            .create()
        holder.setText(R.id.goodslist_storename, item.smStoreName)
        holder.setText(R.id.goodslist_buynum, item.smBuyCount)
    }
}
