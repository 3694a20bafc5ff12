/*
 * Renders points-store goods in a grid row. Image, name and point count are always set, then one
 * of three branches fills the price caption and the original-price line based on the item's flags.
 * Clicks go through a callback that the owning screen assigns, so the adapter itself never
 * navigates.
 */
package com.zendelia.bekoi.main.integralstore.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.image.glide.ImageLoader
import com.zendelia.bekoi.utils.aboutTenThousand
import com.zendelia.rrsjl.R
import common.view.base.holder.goods.card.bean.IntegralGoodsItem

class IntegralGoodsAdapter: BaseQuickAdapter<IntegralGoodsItem, BaseViewHolder>(R.layout.layout_integralgoods_item_view) {

    /**
     * Stays null until assigned, and a click before that does nothing.
     */
    var onItemClick: ((IntegralGoodsItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: IntegralGoodsItem) {
        val goodsImg = holder.getView<ImageView>(R.id.integralgoods_item_iv)
        ImageLoader.load(goodsImg, item.goodsUrl)
        holder.setText(R.id.integralgoods_item_name, item.goodsName)
        holder.setText(R.id.integralgoods_item_price, item.integralNum)
        // The listener is reset on each bind so that a recycled row reports its current item.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
        // isZeroBuy is checked first, so an item also marked isAutotrophy still shows the exchange
        // count rather than a market price.
        if (item.isZeroBuy) {

            holder.setText(R.id.integralgoods_item_integral, context.getString(R.string.lucky_coin))
            holder.setText(R.id.integralgoods_item_originprice, "累计${item.changeCount.aboutTenThousand()}人兑换")
        }else if (item.isAutotrophy) {
            holder.setText(R.id.integralgoods_item_integral, context.getString(R.string.lucky_coin))
            holder.setText(R.id.integralgoods_item_originprice, "市场价¥${item.originPrice.aboutTenThousand()}")

        } else {
            // Only this branch appends couponPrice to the coin label, and it is shown as it is,
            // without aboutTenThousand.
            holder.setText(R.id.integralgoods_item_integral, "${context.getString(R.string.lucky_coin)}" + "+${item.couponPrice}元")
            holder.setText(R.id.integralgoods_item_originprice, "淘宝价¥${item.originPrice.aboutTenThousand()}")

        }
    }
}
