package com.zendelia.bekoi.main.view.newflowdialog

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The user's codes and hit rate in a goods draw: a bar filled to the hit rate and a line saying
 * how many codes they hold.
 */
open class GetCodeProgressView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    protected val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    private val text = TextView(context).apply { textSize = 12f }

    init {
        orientation = VERTICAL
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(text)
    }

    /** Shows [codeCount] codes held and a hit rate of [hitRate] percent. */
    fun setProgress(codeCount: Int, hitRate: Double) {
        bar.progress = hitRate.toInt()
        text.text = "已拿${codeCount}个码，中奖率${hitRate.toInt()}%"
    }
}
