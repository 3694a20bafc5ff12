/*
 * Extension functions that set text colour and compound drawables on a TextView by resource id,
 * and detect taps on its right-hand drawable. Each drawable setter replaces all four drawable
 * slots at once, so setting one side clears any drawable on the other sides.
 */
package com.zendelia.bekoi.utils.ext

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * 设置TextView的颜色
 */

fun TextView.setTextColorRes(@ColorRes res: Int) {
    this.setTextColor(ContextCompat.getColor(context, res))
}

/**
 * 给TextView设置靠左图片
 */
fun TextView.setDrawableStart(endIcon: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, endIcon), null, null, null
    )
}

/**
 * 给TextView设置靠上图片
 */
fun TextView.setDrawableTop(topIcon: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(
            null, ContextCompat.getDrawable(context, topIcon), null, null
    )
}

/**
 * 给TextView设置靠右图片
 */
fun TextView.setDrawableEnd(endIcon: Int) {
    // An id of 0 clears all four drawables, not only the end one.
    if (endIcon == 0) {
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    } else {
        this.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(context, endIcon), null
        )
    }
}

/**
 * 清除TextView的所有图片
 */
fun TextView.clearDrawable() {
    this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
}

/**
 * 点击右侧图片时回调
 */
@SuppressLint("ClickableViewAccessibility")
fun TextView.setDrawableRightListener(endClick: () -> Unit) {
    this.setOnTouchListener { _: View, event: MotionEvent ->
        var isConsume: Boolean
        // The compound drawable array is ordered left, top, right, bottom, so index 2 is the
        // right-hand drawable.
        val drawable = compoundDrawables[2]
        if (drawable != null) {
            // A tap counts when it lands within the drawable's width of the right edge. For
            // example, with a 300px-wide view and a 48px drawable, any x above 252 fires. Padding
            // is not included. Only ACTION_DOWN is consumed; every other event returns false.
            if (event.x > width - drawable.bounds.width() && event.action == MotionEvent.ACTION_DOWN) {
                endClick()
                isConsume = true
            } else {
                isConsume = false
            }
        } else {
            isConsume = false
        }
        isConsume
    }
}
