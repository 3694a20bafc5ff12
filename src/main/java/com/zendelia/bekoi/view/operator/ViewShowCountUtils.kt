package com.zendelia.bekoi.view.operator

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.bekoi.utils.inScreen

/**
 * Counts how often each item of a tracked list comes onto the screen. After a layout or a scroll
 * anywhere in the window, the callback gets the items that have just come onto the screen, keyed
 * by adapter position, each with its show count (1 on its first show). An item counts again only
 * after it has left the screen.
 */
object ViewShowCountUtils {
    private val counts = LinkedHashMap<Int, Int>()
    private val onScreen = HashSet<Int>()
    private var tracked: RecyclerView? = null
    private var onShow: ((Map<Int, Int>) -> Unit)? = null
    private val check = ViewTreeObserver.OnScrollChangedListener { countShownItems() }
    private val layoutCheck = ViewTreeObserver.OnGlobalLayoutListener { countShownItems() }

    fun setOnShowCallback(callback: (Map<Int, Int>) -> Unit) {
        onShow = callback
    }

    /** Tracks [recyclerView] from now on, with fresh counts; null stops tracking. */
    fun trackViews(recyclerView: RecyclerView?) {
        tracked?.viewTreeObserver?.let {
            it.removeOnScrollChangedListener(check)
            it.removeOnGlobalLayoutListener(layoutCheck)
        }
        counts.clear()
        onScreen.clear()
        tracked = recyclerView ?: return
        recyclerView.viewTreeObserver.addOnScrollChangedListener(check)
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutCheck)
        countShownItems()
    }

    private fun countShownItems() {
        val list = tracked ?: return
        val visible = HashSet<Int>()
        if (list.isAttachedToWindow && list.isShown) {
            for (i in 0 until list.childCount) {
                val child = list.getChildAt(i)
                val position = list.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION && child.isShown && child.inScreen) visible.add(position)
            }
        }
        val entered = visible - onScreen
        onScreen.clear()
        onScreen.addAll(visible)
        if (entered.isEmpty()) return
        entered.forEach { counts[it] = (counts[it] ?: 0) + 1 }
        onShow?.invoke(entered.associateWith { counts[it] ?: 0 })
    }
}
