/*
 * A FrameLayout that inflates the coin record row into itself once, then fills its three text
 * views from a Detail on each setData call.
 */
package com.zendelia.bekoi.main.home.view.koicurrencydetailview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.zendelia.bekoi.main.home.bean.Detail
import com.zendelia.rrsjl.R

/** One row of the koi coin records: what the coins were for, when, and the signed amount. */
class KoiCurrencyDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        // Inflating with this as root attaches the row's views as children, so setData can find
        // them by id.
        LayoutInflater.from(context).inflate(R.layout.layout_koicurrency_record_item, this)
    }

    /**
     * A null field leaves its text view empty, and a missing view is skipped.
     */
    fun setData(item: Detail) {
        findViewById<TextView>(R.id.koicurrency_record_item_title)?.text = item.title
        findViewById<TextView>(R.id.koicurrency_record_item_time)?.text = item.date
        findViewById<TextView>(R.id.koicurrency_record_item_num)?.text = item.koiCurrencyNum
    }
}
