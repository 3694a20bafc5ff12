/*
 * Kotlin extensions that show or hide the soft keyboard through InputMethodManager, plus a touch
 * hook that hides it when a press lands away from the focused EditText.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/**
 * Does nothing unless the receiver is an Activity with a focused view.
 */
fun Context.hideSoftInput() {
    (this as? Activity)?.currentFocus?.let { hideSoftInput(it) }
}

fun Context.hideSoftInput(view: View) {
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * 显示软键盘
 */
fun View.showSoftInput(): Boolean {
    // The return inside also exits the function with the manager's result.
    context.inputMethodManager.also {
        return it.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * 显示软键盘
 */
fun Context.showSoftInput(view: View) {
    inputMethodManager.also {
        it.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * 隐藏软键盘
 */
fun View.hideSoftInput() {
    context.hideSoftInput(this)
}

/**
 * 判断点击的坐标是否在view范围内
 * view为null时返回true
 */
fun isTouchInside(v: View?, event: MotionEvent): Boolean {
    var isInside = true
    if (v != null) {
        val leftTop = IntArray(2).apply {
            v.getLocationInWindow(this)
        }
        val left = leftTop[0]
        val top = leftTop[1]
        val bottom = top + v.height
        val right = left + v.width

        // Edges are exclusive, so for a view at (100, 200) sized 50 by 40 a touch is inside only
        // for 100 < x < 150 and 200 < y < 240.
        isInside = (event.x > left && event.x < right
                && event.y > top && event.y < bottom)
    }
    return isInside
}

/**
 * 如果不是点击EditText则隐藏软件盘
 */
fun Activity.touchEvent(ev: MotionEvent?) {
    ev?.also {
        if (it.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            // With no focused view, the check passes but nothing is hidden.
            if (!isTouchInside(currentFocus, it) || currentFocus !is EditText) {
                currentFocus?.also {
                    hideSoftInput(it)
                }
            }
        }
    }
}
