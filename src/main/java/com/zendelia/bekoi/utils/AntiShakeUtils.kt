package com.zendelia.bekoi.utils

import android.view.View
import com.zendelia.rrsjl.R

/**
 * A second click on the same view within [INTERVAL] ms is invalid.
 */
object AntiShakeUtils {
    private const val INTERVAL = 500L

    fun isInvalidClick(view: View): Boolean {
        val now = System.currentTimeMillis()
        val last = view.getTag(R.id.tag_last_click_time) as Long?
        view.setTag(R.id.tag_last_click_time, now)
        return last != null && now - last < INTERVAL
    }
}
