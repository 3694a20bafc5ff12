/*
 * Remembers the last bound IssueItem in [item]: setData stores it before filling the rows, and the
 * two click listeners, set once in init, read it when tapped. Until setData has run, both taps do
 * nothing. The avatar's own listener takes its taps, so tapping the winner opens the square and
 * not the goods.
 */
package com.zendelia.bekoi.main.square.view.squarenewItemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.image.glide.ImageLoader
import app.lottery.data.issue.IssueItem
import com.zendelia.bekoi.main.home.activity.CommodityDetailsActivity
import com.zendelia.bekoi.main.home.activity.SquareActivity
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

/**
 * One drawn issue of the square: the goods, the issue and its winning number, and the winner.
 * Tapping the row opens the goods in that issue; tapping the winner opens the winner's other
 * wins in the square.
 */
class SquareNewItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Null until the first setData; every listener checks it and returns early while it is.
     */
    private var item: IssueItem? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_squarenew_item_view, this)
        setOnNotMultiClickListener {
            // Taken at tap time, so the details opened are those of the item bound now, not the
            // one bound when the listener was set.
            val data = item ?: return@setOnNotMultiClickListener
            CommodityDetailsActivity.start(context, data.goodsId, data.issueNumber)
        }
        findViewById<ImageView>(R.id.squarenew_avatar).setOnNotMultiClickListener {
            val data = item ?: return@setOnNotMultiClickListener
            // The square opens with the arguments 1 and -1 as they stand; a winner without a uid
            // is passed as an empty string.
            SquareActivity.start(context, 1, data.uid ?: "", -1)
        }
    }

    fun setData(item: IssueItem) {
        this.item = item
        ImageLoader.load(findViewById<ImageView>(R.id.squarenew_goods_img), item.goodsImgUrl)
        findViewById<TextView>(R.id.squarenew_goods_name).text = item.goodsName ?: ""
        // Null lucky numbers and nicknames leave only their label, e.g. a null luckyNum shows
        // "开奖号码 ".
        findViewById<TextView>(R.id.squarenew_issue).text = "第${item.issueNumber}期"
        findViewById<TextView>(R.id.squarenew_lucky_num).text = "开奖号码 ${item.luckyNum ?: ""}"
        ImageLoader.load(findViewById<ImageView>(R.id.squarenew_avatar), item.avatarUrl)
        findViewById<TextView>(R.id.squarenew_name).text = "中奖者 ${item.nickName ?: ""}"
        findViewById<TextView>(R.id.squarenew_time).text = item.openTime ?: ""
    }
}
