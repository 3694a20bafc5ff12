package com.zendelia.bekoi.main.savemoney.view.savemoneytitle

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.bekoi.main.savemoney.bean.ISMGoodsTitle

/**
 * The save-money goods categories as a row of tabs (one chosen at a time), kept in step with the
 * pager by [setCurrentItem].
 */
class SaveMoneyTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val titleAdapter = SMGoodsTitleAdapter()

    /** The chosen tab; 0 before any data. */
    val currentPosition: Int
        get() = titleAdapter.data.indexOfFirst { it.isSelect }.coerceAtLeast(0)

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = titleAdapter
    }

    fun setData(data: List<ISMGoodsTitle>) {
        titleAdapter.setList(data)
    }

    /** Chooses tab [position] and scrolls it into view. */
    fun setCurrentItem(position: Int) {
        titleAdapter.data.forEachIndexed { index, title -> title.isSelect = index == position }
        titleAdapter.notifyDataSetChanged()
        scrollToPosition(position)
    }

    /** [listener] gets the tapped tab's position and title. */
    fun setOnItemClickListener(listener: (position: Int, item: ISMGoodsTitle) -> Unit) {
        titleAdapter.onItemClickListener = listener
    }
}
