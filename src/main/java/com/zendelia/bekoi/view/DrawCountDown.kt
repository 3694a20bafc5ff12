package com.zendelia.bekoi.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * A countdown of three boxed fields (minutes, seconds, hundredths) parted by colons: styled once by
 * [initStyle], then set each tick by [setTime].
 */
class DrawCountDown @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    private val fields = List(3) { TextView(context).apply { gravity = Gravity.CENTER } }

    private val colons = List(2) { TextView(context).apply { text = ":" } }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(fields[0])
        addView(colons[0])
        addView(fields[1])
        addView(colons[1])
        addView(fields[2])
    }

    /**
     * Each field gets the background [boxBg] with [boxPadding] px inside, [timeSize] sp text of
     * [timeColor]; the colons get [colonSize] sp text of [colonColor] and [colonMargin] px each side.
     */
    fun initStyle(boxBg: Int, boxPadding: Int, timeSize: Float, colonSize: Float, colonMargin: Int, timeColor: Int, colonColor: Int) {
        fields.forEach {
            it.setBackgroundResource(boxBg)
            it.setPadding(boxPadding, boxPadding, boxPadding, boxPadding)
            it.textSize = timeSize
            it.setTextColor(ContextCompat.getColor(context, timeColor))
        }
        colons.forEach {
            it.textSize = colonSize
            it.setTextColor(ContextCompat.getColor(context, colonColor))
            (it.layoutParams as? LayoutParams)?.setMargins(colonMargin, 0, colonMargin, 0)
        }
    }

    fun setTime(minutes: String, seconds: String, hundredths: String) {
        fields[0].text = minutes
        fields[1].text = seconds
        fields[2].text = hundredths
    }
}
