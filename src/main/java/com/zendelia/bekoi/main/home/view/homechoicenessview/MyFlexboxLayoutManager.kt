package com.zendelia.bekoi.main.home.view.homechoicenessview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * A FlexboxLayoutManager that also takes item views whose layout params were made for another
 * layout manager (an adapter's header or footer, for example), converting them to flexbox params.
 */
class MyFlexboxLayoutManager(context: Context, flexDirection: Int, flexWrap: Int) :
    FlexboxLayoutManager(context, flexDirection, flexWrap) {

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams = when (lp) {
        is ViewGroup.MarginLayoutParams -> LayoutParams(lp)
        else -> LayoutParams(lp)
    }
}
