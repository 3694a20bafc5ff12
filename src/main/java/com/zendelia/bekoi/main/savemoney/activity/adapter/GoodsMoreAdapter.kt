/*
 * Binds each goods item into its card: image and store icon, name, coupon badge, platform-labelled
 * original price and a styled price. The click listener forwards the bound item to the optional
 * onItemClick callback.
 */
package com.zendelia.bekoi.main.savemoney.activity.adapter

import android.widget.ImageView
import app.image.glide.ImageLoader
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

class GoodsMoreAdapter  :BaseQuickAdapter<ISMGoods,BaseViewHolder>(R.layout.layout_goodsmore_item){

    /**
     * Set by the owner. While it is null, taps on a card do nothing.
     */
    var onItemClick: ((ISMGoods) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: ISMGoods) {
        // The listener is set again on every bind because holders are recycled, so each tap
        // reports the item currently shown.
        holder.itemView.setOnNotMultiClickListener{
            onItemClick?.invoke(item)
        }

        //获取控件
        val goodsImage = holder.getView<ImageView>(R.id.goodsmore_item_iv)
        val goodsStore = holder.getView<ImageView>(R.id.goodsmore_item_store)

        //加载图片
        with(ImageLoader) {
            load(goodsImage, item.smGoodsUrl)
            load(goodsStore, item.smPlatFormIcon)
        }

        //获取文字信息填充
        holder.setText(R.id.goodsmore_item_name,item.smGoodsName)
        //如果优惠额度不为空就显示 否则隐藏
        holder.setText(R.id.goodsmore_item_coupon,"${item.smCouponPrice}元券")
        // The coupon text is always set, but it is only shown when smCouponPrice is non-empty.
        // This keeps an empty coupon from showing as "元券".
        holder.setVisible(R.id.goodsmore_item_coupon,item.smCouponPrice.isNotEmpty())
        // Any item that is not Pdd is labelled 天猫. For example, isSmPdd=false with smOriginPrice
        // "59" gives "天猫价59".
        holder.setText(R.id.goodsmore_item_originprice,"${if(item.isSmPdd)"拼多多" else "天猫"}价${item.smOriginPrice}")

        // The "¥" is sized at 11 (second argument true, so dp), while the price keeps the view's
        // own size. For example, "19.9" shows as a small "¥" followed by "19.9".
        SpanUtils.with(holder.getView(R.id.goodsmore_item_price)).append("¥").setFontSize(11,true).append(item.smPrice).create()
    }
}
