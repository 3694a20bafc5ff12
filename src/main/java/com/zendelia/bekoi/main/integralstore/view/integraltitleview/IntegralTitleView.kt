package com.zendelia.bekoi.main.integralstore.view.integraltitleview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.module.page.integral.data.title.IntegralTitle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.rrsjl.R

/**
 * The points store's row of goods tabs; the selected tab ([IntegralTitle.isSelect]) is shown in
 * red. A tap selects the tab and reports it to [setOnItemClickListener]. [setFold] tells it whether
 * the store's header has scrolled away, so it sits right under the title bar.
 */
class IntegralTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val titleAdapter = TitleAdapter()
    private var onItemClick: ((Int, IntegralTitle) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = titleAdapter
        titleAdapter.setOnItemClickListener { _, _, position ->
            setCurrentItem(position)
            onItemClick?.invoke(position, titleAdapter.getItem(position))
        }
    }

    fun setData(list: List<IntegralTitle>) {
        titleAdapter.setList(list)
    }

    /** The selected tab's position, 0 when none is selected. */
    fun getCurrentPosition(): Int = titleAdapter.data.indexOfFirst { it.isSelect }.coerceAtLeast(0)

    fun setCurrentItem(position: Int) {
        titleAdapter.data.forEachIndexed { index, title -> title.isSelect = index == position }
        titleAdapter.notifyDataSetChanged()
        if (position in titleAdapter.data.indices) scrollToPosition(position)
    }

    fun setOnItemClickListener(listener: (Int, IntegralTitle) -> Unit) {
        onItemClick = listener
    }

    /** White under the title bar once the header has scrolled away, the page's grey before. */
    fun setFold(fold: Boolean) {
        setBackgroundColor(ContextCompat.getColor(context, if (fold) R.color.white else R.color.color_F5F5F5))
    }

    private class TitleAdapter : BaseQuickAdapter<IntegralTitle, BaseViewHolder>(R.layout.layout_integral_title_item) {
        override fun convert(holder: BaseViewHolder, item: IntegralTitle) {
            holder.setText(R.id.integral_title_item_name, item.titleName)
            holder.setTextColorRes(R.id.integral_title_item_name, if (item.isSelect) R.color.color_FF3332 else R.color.color_333333)
            holder.getView<TextView>(R.id.integral_title_item_name).typeface =
                if (item.isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }
}
