package com.zendelia.bekoi.main.mine.view.winningrecordview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.image.glide.ImageLoader
import app.mine.item.ListItem
import com.zendelia.bekoi.utils.DateUtil
import com.zendelia.rrsjl.R

/**
 * One win: the goods, its issue and winning number, and the time left to claim it, counting down
 * while the item ticks (ListItem.initCountDown).
 */
class WinningRecordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /** The item shown; a recycled view stops following the item it showed before. */
    private var item: ListItem? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_winningrecord_view, this)
    }

    /** [click] runs when the win is tapped. */
    fun setGetIntegralClick(click: () -> Unit) {
        setOnClickListener { click() }
    }

    fun setData(item: ListItem) {
        this.item?.onCountDown = null
        this.item = item
        ImageLoader.load(findViewById<ImageView>(R.id.winningrecord_view_img), item.goodsImgUrl)
        findViewById<TextView>(R.id.winningrecord_view_name)?.text = item.goodsName ?: ""
        findViewById<TextView>(R.id.winningrecord_view_issue)?.text =
            context.getString(R.string.winning_record_issue, item.expectNum.toString(), item.luckyNum ?: "")
        showSecondsLeft(item.secondsLeft())
        item.onCountDown = { showSecondsLeft(it) }
    }

    private fun showSecondsLeft(seconds: Long) {
        val times = DateUtil.getTimeDigitsWithHours(seconds)
        findViewById<TextView>(R.id.winningrecord_view_countdown)?.text = if (seconds > 0) {
            context.getString(R.string.winning_record_countdown,
                "${times.substring(0, times.length - 4)}:${times.substring(times.length - 4, times.length - 2)}:${times.substring(times.length - 2)}")
        } else {
            context.getString(R.string.winning_record_expired)
        }
    }
}
