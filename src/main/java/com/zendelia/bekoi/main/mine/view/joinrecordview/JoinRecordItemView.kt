package com.zendelia.bekoi.main.mine.view.joinrecordview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mine.item.JoinRecordItem
import com.zendelia.rrsjl.R

/**
 * The join records as one block (the head of the join records page's recommendations): a list of
 * [JoinRecordAdapter] rows.
 */
class JoinRecordItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val adapter = JoinRecordAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_joinrecord_view, this)
        findViewById<RecyclerView>(R.id.joinrecord_view_list)?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
    }

    /** [onItemClick] gets the tapped record. */
    fun setOnItemClick(onItemClick: (JoinRecordItem) -> Unit) {
        adapter.onItemClick = onItemClick
    }

    /** [onRefresh] runs when a row's countdown to its draw ends. */
    fun setOnRefreshLister(onRefresh: () -> Unit) {
        adapter.onRefreshLister = onRefresh
    }

    /** Shows [list] in place of the records shown so far, whose countdowns stop. */
    fun setData(list: List<JoinRecordItem>) {
        adapter.data.forEach { it.stopCountDown() }
        adapter.setList(list)
    }

    /** Stops every row's countdown. */
    fun release() {
        adapter.data.forEach { it.stopCountDown() }
    }
}
