/*
 * A row view that inflates its own layout once and then copies an IntegralDetailItem's title, date
 * and integralNum into three text views as given, with no formatting of the amount.
 */
package com.zendelia.bekoi.main.integralstore.view.integraldetailview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.modules.business.main.integralstore.bean.detail.IntegralDetailItem
import com.zendelia.rrsjl.R

/** One row of the points detail: what the points were for, when, and the signed amount. */
class IntegralDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_integral_record_item, this)
    }

    /**
     * Each call overwrites all three texts, so the view can be reused for another item, and a
     * missing text view is skipped.
     */
    fun setData(item: IntegralDetailItem) {
        findViewById<TextView>(R.id.integral_record_item_title)?.text = item.title
        findViewById<TextView>(R.id.integral_record_item_time)?.text = item.date
        findViewById<TextView>(R.id.integral_record_item_num)?.text = item.integralNum
    }
}
