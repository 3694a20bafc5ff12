package com.zendelia.bekoi.main.pelnovel.view.titleview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.main.feature.blindbox.model.classify.BlindBoxClassifyItem

/** The lucky-bag page's row of tab titles; a tap selects a tab and reports it. */
class PelnoVelClassifyTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private val titleAdapter = PelnoVelClassifyTitleAdapter()

    init {
        layoutManager = GridLayoutManager(context, 4)
        adapter = titleAdapter
    }

    fun setData(data: List<BlindBoxClassifyItem>) {
        titleAdapter.setList(data)
    }

    fun setOnItemClick(listener: (Int, BlindBoxClassifyItem) -> Unit) {
        titleAdapter.onItemClick = listener
    }

    /** Marks the tab at [position] as the selected one. */
    fun setCurrentItem(position: Int) {
        titleAdapter.data.forEachIndexed { index, item -> item.isSelected = index == position }
        titleAdapter.notifyDataSetChanged()
    }
}
