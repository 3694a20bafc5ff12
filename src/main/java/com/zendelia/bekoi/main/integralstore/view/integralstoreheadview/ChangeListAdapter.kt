/*
 * Fills each list row from an IntegralGoodsItem with its image, name, coin amount, a price or
 * redemption-count line chosen by the item's flags, and a rank badge for the first three
 * positions. Row taps go to onItemClick, which callers assign after construction. While it is
 * null, taps do nothing.
 */
package com.zendelia.bekoi.main.integralstore.view.integralstoreheadview

import android.widget.ImageView
import app.image.glide.ImageLoader
import common.view.base.holder.goods.card.bean.IntegralGoodsItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.utils.aboutTenThousand
import com.zendelia.rrsjl.R

class ChangeListAdapter : BaseQuickAdapter<IntegralGoodsItem, BaseViewHolder>(R.layout.layout_changelist_item_view){
    var onItemClick : ((IntegralGoodsItem) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: IntegralGoodsItem) {
        val iv = holder.getView<ImageView>(R.id.changelist_item_iv)
        ImageLoader.load(iv,item.goodsUrl)
        holder.setText(R.id.changelist_item_name,item.goodsName)//商品名字
        holder.setText(R.id.changelist_item_integral,item.integralNum)//幸运币
        // Zero-buy rows show the redemption count and the coin label alone. Other rows show an
        // original price, and their label adds couponPrice in yuan after the coins.
        if (item.isZeroBuy)
        {
            holder.setText(R.id.changelist_item_originprice,"累计${item.changeCount}人兑换")
            holder.setText(R.id.changelist_item_integral_text,context.getString(R.string.lucky_coin))
        }
        else
        {
            // isAutotrophy only picks the price prefix. Both branches format originPrice through
            // aboutTenThousand.
            if (item.isAutotrophy)
            {
                holder.setText(R.id.changelist_item_originprice,"市场价¥${item.originPrice.aboutTenThousand()}")
            }
            else
            {
                holder.setText(R.id.changelist_item_originprice,"淘宝价¥${item.originPrice.aboutTenThousand()}")
            }
            holder.setText(R.id.changelist_item_integral_text,context.getString(R.string.lucky_coin)+"+${item.couponPrice}元")
        }

        val position = holder.layoutPosition
        // Positions 0 to 2 get rank badges. Every other row gets resource 0, which clears the
        // image so a recycled holder drops a badge from an earlier row.
        holder.setImageResource(R.id.changelist_item_tag,when(position) {
            0 -> R.mipmap.ic_integral_store_one //第一名
            1 -> R.mipmap.ic_integral_store_two  //第二名
            2 -> R.mipmap.ic_integral_store_three //第三名
            else -> 0
        })

        // The listener is set again on every bind so that it captures this row's current item.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }
}
