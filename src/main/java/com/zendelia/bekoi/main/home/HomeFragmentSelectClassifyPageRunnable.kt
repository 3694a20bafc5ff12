/*
 * Runnable that moves a ViewPager2 to the page index held by a classify title.
 */
package com.zendelia.bekoi.main.home

import androidx.viewpager2.widget.ViewPager2
import com.zendelia.bekoi.main.home.bean.ICommodityClassifyTitle

internal class HomeFragmentSelectClassifyPageRunnable(
    private val pager: ViewPager2,
    private val title: ICommodityClassifyTitle?
) : Runnable {
    override fun run() {
        // A null title selects page 0.
        pager.currentItem = title?.titleIndex ?: 0
    }
}
