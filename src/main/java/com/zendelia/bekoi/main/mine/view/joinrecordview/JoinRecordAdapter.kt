/*
 * Binds each participation record to a list row: it toggles the lottery view, the status text and
 * a "show" marker from the item's flags, then fills the status text. A non-empty openAwardTimeS is
 * shown as-is. Otherwise the item supplies a countdown: one callback repaints the same TextView
 * and the other fires onRefreshLister so the host can reload. A row click calls onItemClick, then
 * records isShow on the item and hides the marker.
 */
package com.zendelia.bekoi.main.mine.view.joinrecordview

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.mine.item.JoinRecordItem
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.utils.DateUtil
import com.zendelia.rrsjl.R

/**
 * desc: 参与记录
 */
class JoinRecordAdapter : BaseQuickAdapter<JoinRecordItem,BaseViewHolder>(R.layout.layout_joinrecord_item) {

    var onItemClick:((item: JoinRecordItem) -> Unit)? = null

    /**
     * 开奖剩余时间刷新回调
     */
    var onRefreshLister:(() -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: JoinRecordItem) {
        holder.setText(R.id.joinrecord_item_expect,item.expectNum + context.getString(R.string.expect))

        // 开奖
        holder.setGone(R.id.joinrecord_item_lottery,!item.isRunLottery)
        // 倒计时
        holder.setGone(R.id.joinrecord_item_status,item.isRunLottery)
        // 展示
        holder.setGone(R.id.joinrecord_item_show,item.isShow)

        val openAwardTime = item.openAwardTimeS
        // Only an empty openAwardTimeS takes the countdown path; any other text replaces the
        // countdown entirely.
        if (openAwardTime.isNotEmpty()){
            holder.setText(R.id.joinrecord_item_status,openAwardTime)
        }else{
            val countDownTv = holder.getView<TextView>(R.id.joinrecord_item_status)
            // The value returned by getCountDown is drawn at once; the first lambda redraws with
            // each value passed to it, and the second invokes onRefreshLister.
            showCountDown(countDownTv,item.getCountDown({
                showCountDown(countDownTv,it)
            }, {
                onRefreshLister?.invoke()
            }))
        }

        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
            // Storing isShow on the item keeps the marker hidden when this row is rebound later,
            // since convert reads the flag.
            item.isShow = true
            holder.setGone(R.id.joinrecord_item_show,true)
        }
    }

    // Renders the label followed by the remaining time as HH:mm:ss
    private fun showCountDown(countDownTv: TextView, countDown: Long) {
        val span = SpanUtils.with(countDownTv)
            .append(context.getString(R.string.from_the_lottery))
            .setForegroundColor(ContextCompat.getColor(context,R.color.color_A6A6A6))
            .append(" ")

        try {
            // The substrings need at least six digits, e.g. "012345" gives "01:23:45"; a shorter
            // string throws, is caught, and only the label is shown.
            val times = DateUtil.getTimeDigitsWithHours(countDown)
            span.append("${times.substring(0,2)}:${times.substring(2,4)}:${times.substring(4,6)}")
        }catch (e:Exception){
            e.printStackTrace()
        }

        // SpanUtils applies bold and red to the most recent append, and create() writes the result
        // into countDownTv.
        span.setBold()
            .setForegroundColor(ContextCompat.getColor(context,R.color.color_FF3332))
            .create()
    }
}
