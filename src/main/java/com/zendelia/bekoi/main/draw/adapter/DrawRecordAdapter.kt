package com.zendelia.bekoi.main.draw.adapter

import android.widget.ImageView
import android.widget.TextView
import app.image.glide.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.bean.OpenDrawRecord
import com.zendelia.bekoi.utils.mathRound
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.view.DrawMatchTextView
import com.zendelia.rrsjl.R

/**
 * The user's records in one draw issue. Once the winning number shows in full ([isShowAll]), each
 * row shows its code that matches [luckyNum] best, matching digits in red; before that, its last
 * code plainly. An unopened blind box offers [onOpenClick]; an opened one shows its amount.
 */
class DrawRecordAdapter : BaseQuickAdapter<OpenDrawRecord, BaseViewHolder>(R.layout.layout_draw_record_item) {

    var luckyNum = ""
    var isShowAll = false
    var onOpenClick: ((OpenDrawRecord) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: OpenDrawRecord) {
        ImageLoader.load(holder.getView<ImageView>(R.id.draw_record_img), item.goodsImgUrl)
        holder.setText(R.id.draw_record_name, item.goodsName ?: "")
        // setMatchNub leaves the text alone for a record without codes, so a reused row is cleared.
        holder.setText(R.id.draw_record_code, "")
        holder.getView<DrawMatchTextView>(R.id.draw_record_code)
            .setMatchNub(luckyNum, item.drawCodes, if (isShowAll) R.color.color_FF3333 else -1)
        holder.getView<TextView>(R.id.draw_record_open).apply {
            if (item.isOpen) {
                text = "已开 ¥${item.amount?.mathRound() ?: "0"}"
                setOnClickListener(null)
            } else {
                text = "开盲盒"
                setOnNotMultiClickListener { onOpenClick?.invoke(item) }
            }
        }
    }
}
