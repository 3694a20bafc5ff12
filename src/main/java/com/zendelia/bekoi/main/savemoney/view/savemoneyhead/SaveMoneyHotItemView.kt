/*
 * Inflates its layout into itself once, when constructed, and gets its content only through
 * setData. setData can be called again with other goods or with null, because it sets the
 * visibility in both directions on each call.
 */
package com.zendelia.bekoi.main.savemoney.view.savemoneyhead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.image.glide.ImageLoader
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods
import com.zendelia.rrsjl.R

/**
 * One goods of the save-money header: picture, name and price. Without goods it keeps its place
 * but shows nothing.
 */
class SaveMoneyHotItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_savemoney_hotitem_view, this)
    }

    fun setData(data: ISMGoods?) {
        visibility = if (data == null) View.INVISIBLE else View.VISIBLE
        // Returns after hiding, so the earlier picture and texts remain in the views, only hidden.
        data ?: return
        ImageLoader.load(findViewById<ImageView>(R.id.smhot_image), data.smGoodsUrl)
        findViewById<TextView>(R.id.smhot_name).text = data.smGoodsName
        // Builds the price as spans: a yen sign at size 11, followed by the price text at the
        // view's own size.
        SpanUtils.with(findViewById(R.id.smhot_price))
            .append("¥").setFontSize(11, true)
            .append(data.smPrice)
            .create()
    }
}
