/*
 * Makes the given image view visible when run; LuckGoodsDialog posts it with a delay.
 */
package com.zendelia.bekoi.main.view.newflowdialog

import android.view.View
import android.widget.ImageView

class DelayedVisibleRunnable(private val view: ImageView) : Runnable {
    override fun run() {
        view.visibility = View.VISIBLE
    }
}
