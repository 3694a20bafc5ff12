/*
 * Gives every list row, the last one included, a bottom gap of space dp. The gap is converted to
 * pixels once at construction, and no other side gets an offset.
 */
package com.zendelia.bekoi.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.SizeUtils

/** Leaves [space] dp under each row of a list. */
class SpacesItemDecoration(context: Context, space: Int) : RecyclerView.ItemDecoration() {
    private val spacePx = SizeUtils.dp2px(context, space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = spacePx
    }
}
