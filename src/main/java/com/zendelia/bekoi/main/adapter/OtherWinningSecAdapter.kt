/*
 * Binds each Master to an item_win_group row: nickname and goods title as text, avatar and goods
 * image through ImageLoader, and a styled price.
 */
package com.zendelia.bekoi.main.adapter

import app.image.glide.ImageLoader
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.bean.Master
import com.zendelia.rrsjl.R

class OtherWinningSecAdapter : BaseQuickAdapter<Master, BaseViewHolder>(R.layout.item_win_group) {
    override fun convert(holder: BaseViewHolder, item: Master) {
        holder.setText(R.id.tv_win_name, item.nickName)
                .setText(R.id.tv_win_goods_name, item.goodsTitle)
        // The price is the literal "1" rather than a value from the item; the "¥" is set to 9sp
        // and bold, and the digit is bold at the view's own size.
        SpanUtils.with(holder.getView(R.id.tv_win_goods_price))
                .append("¥")
                .setFontSize(9,true)
                .setBold()
                .append("1")
                .setBold().create()
        ImageLoader.load(holder.getView(R.id.siv_head), item.avatarUrl)
        ImageLoader.load(holder.getView(R.id.siv_win_img), item.goodsImgUrl)
    }
}
