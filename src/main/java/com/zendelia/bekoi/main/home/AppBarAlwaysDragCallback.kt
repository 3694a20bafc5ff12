/*
 * Drag callback that lets an AppBarLayout be dragged at all times.
 */
package com.zendelia.bekoi.main.home

import com.google.android.material.appbar.AppBarLayout

class AppBarAlwaysDragCallback : AppBarLayout.Behavior.DragCallback() {

    override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
}
