package app.ui

import android.content.Context

/** Converts dp sizes to pixels with the context's display density. */
object SizeUtils {
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun dp2px(context: Context, dp: Int): Int = dp2px(context, dp.toFloat())
}
