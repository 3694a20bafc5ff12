/*
 * Inflates the header layout into a vertical LinearLayout and wires every fixed control in init,
 * so the hosting page only feeds it data. setIntegralCount rereads the balance from
 * PreferenceStorage, setExchangeBillboard fills the horizontal goods list, and setBannerData fills
 * the vertical notice carousel. The explain button's action comes from the page through
 * setIntegralProblemClick, while the records button and billboard taps start activities directly
 * with this view's context.
 */
package com.zendelia.bekoi.main.integralstore.view.integralstoreheadview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.MineItem
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.zendelia.bekoi.main.integralstore.activity.IntegralGoodsDetailActivity
import com.zendelia.bekoi.main.integralstore.activity.IntegralRecordActivity
import com.zendelia.bekoi.main.integralstore.bean.IntegralBillboard
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.rrsjl.R

/**
 * The points store's header: the user's balance with its explain button and the way to the
 * exchange records, a scrolling line of the latest exchanges, and the exchange billboard (a tap on
 * a goods item opens its detail).
 */
class IntegralStoreHeadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val changeListAdapter = ChangeListAdapter()
    private val noticeAdapter = NoticeAdapter()
    /**
     * Stays null until setIntegralProblemClick runs; taps on the explain button before that do
     * nothing.
     */
    private var integralProblemClick: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_integralstore_head_view, this)
        findViewById<ImageView>(R.id.integral_head_problem)?.setOnClickListener { integralProblemClick?.invoke() }
        findViewById<TextView>(R.id.integral_head_record)?.setOnClickListener { IntegralRecordActivity.start(context) }
        findViewById<RecyclerView>(R.id.integral_head_change_list)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = changeListAdapter
        }
        changeListAdapter.onItemClick = { IntegralGoodsDetailActivity.start(context, it.goodsId) }
        findViewById<Banner<MineItem, NoticeAdapter>>(R.id.integral_head_banner)?.apply {
            setOrientation(Banner.VERTICAL)
            // With user input off, the user cannot swipe the notice lines.
            setUserInputEnabled(false)
            setAdapter(noticeAdapter)
        }
        // Called last in init, so the stored balance shows as soon as the header is built.
        setIntegralCount()
    }

    /** Shows the balance last stored in [PreferenceStorage.integralCount]. */
    fun setIntegralCount() {
        // A stored empty value shows as 0.
        findViewById<TextView>(R.id.integral_head_count)?.text = PreferenceStorage.integralCount.ifEmpty { "0" }
    }

    /** The billboard's goods; the section hides when there are none. */
    fun setExchangeBillboard(billboard: IntegralBillboard?) {
        // Example: a billboard whose goodsList is null or empty hides the section; a list of three
        // goods fills the row and shows the section.
        changeListAdapter.setList(billboard?.goodsList)
        findViewById<View>(R.id.integral_head_change_layout)?.visibility =
            if (billboard?.goodsList.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The latest exchanges, one line each, scrolling up. */
    fun setBannerData(list: List<MineItem>) {
        // Replaces the banner's data with list; each line shows the MineItem's title.
        findViewById<Banner<MineItem, NoticeAdapter>>(R.id.integral_head_banner)?.setDatas(list)
    }

    fun setIntegralProblemClick(click: () -> Unit) {
        integralProblemClick = click
    }

    private class NoticeHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * Starts with no data (null); lines arrive only through setBannerData.
     */
    private class NoticeAdapter : BannerAdapter<MineItem, NoticeHolder>(null) {
        /**
         * The item layout's root must be a TextView because it is cast to one; any other root
         * throws ClassCastException when the first notice holder is created.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): NoticeHolder =
            NoticeHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_integral_notice_item, parent, false) as TextView)

        override fun onBindView(holder: NoticeHolder, data: MineItem, position: Int, size: Int) {
            holder.textView.text = data.title
        }
    }
}
