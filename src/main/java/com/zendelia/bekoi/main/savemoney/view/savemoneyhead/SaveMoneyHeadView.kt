/*
 * Builds the header of the save-money screen from one inflated layout: a horizontal hot-goods
 * list, a second and a third section of two items each, and a banner. Click handlers are wired
 * once in init, and the public section setters fill them in later. Each setter stores the
 * section's title id, and the click handlers read it when clicked, so a click before a setter runs
 * passes 0 and whatever title the layout already shows. Banner views are reported through
 * trackBannerExposure, and each part is hidden when its list is null or empty.
 */
package com.zendelia.bekoi.main.savemoney.view.savemoneyhead

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.base.BaseActivity
import lib.base.business.module.bean.FlowCard
import com.zendelia.bekoi.main.mine.view.mineheadview.MineOperatorBannerAdapter
import com.zendelia.bekoi.main.savemoney.activity.SaveMoneyMoreActivity
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.linkJumpActivity
import com.zendelia.rrsjl.R
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils

class SaveMoneyHeadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Title ids passed to SaveMoneyMoreActivity.start for the first, second and third sections;
     * each stays 0 until its setter runs.
     */
    private var oneTitleId: Long = 0
    private var twoTitleId: Long = 0
    private var threeTitleId: Long = 0

    init {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_savemoney_headview, this)
        // Kotlin runs property initializers and init blocks in declaration order, so the title-id
        // fields above are already 0 when the handlers are wired here.
        initViews(rootView)
    }

    /**
     * Yields null unless the hot list's adapter is a SaveMoneyHotAdapter, so setFirstSection then
     * skips the data update but still sets the title and visibility.
     */
    private fun getAdapter(): SaveMoneyHotAdapter? {
        return when (val adapter = findViewById<RecyclerView?>(R.id.savemoneyhead_hot_rv)?.adapter) {
            is SaveMoneyHotAdapter -> adapter
            else -> null
        }
    }

    // Reports a banner item as shown, once per item
    private fun trackBannerExposure(adapter: MineOperatorBannerAdapter, itemIndex: Int) {
        with(adapter.getData(itemIndex)) {
            // The flag is kept on the data item itself, so scrolling back to a page already shown
            // reports nothing; only items whose flag is still false are reported.
            if (!isCountPoint) {
                ClickRecordUtil.operatingPosition("show", this)
                isCountPoint = true
            }
        }
    }

    private fun initViews(rootView: View) {
        // The hot list must get its adapter here before setFirstSection runs, since getAdapter
        // looks it up from the RecyclerView.
        setHotList(rootView.findViewById(R.id.savemoneyhead_hot_rv))
        // 首个分区
        // 查看更多的点击事件
        rootView.findViewById<TextView>(R.id.savemoneyhead_hot_more)?.setOnClickListener {
            context?.let {
                // The title is read from the TextView at click time, so it reflects the most
                // recent setFirstSection call.
                SaveMoneyMoreActivity.start(
                    it, findViewById<TextView>(R.id.savemoneyhead_hot_title)?.text?.toString()
                        ?: "", oneTitleId
                )
            }
        }

        // 第2个分区
        // 查看更多的点击事件
        rootView.findViewById<SaveMoneyHotItemView>(R.id.savemoneyhead_two_item_first)?.setOnClickListener {
            // Both items in the second section open the same list page, keyed by twoTitleId rather
            // than by the tapped item.
            context?.let {
                SaveMoneyMoreActivity.start(
                    it, findViewById<TextView>(R.id.savemoneyhead_two_title)?.text?.toString()
                        ?: "", twoTitleId
                )
            }
        }
        rootView.findViewById<SaveMoneyHotItemView>(R.id.savemoneyhead_two_item_second)
            ?.setOnClickListener {
                context?.let {
                    SaveMoneyMoreActivity.start(
                        it, findViewById<TextView>(R.id.savemoneyhead_two_title)?.text?.toString()
                            ?: "", twoTitleId
                    )
                }
            }

        // 第3个分区
        rootView.findViewById<SaveMoneyHotItemView>(R.id.savemoneyhead_three_item_first)
            ?.setOnClickListener {
                // Like the second section, either item opens the third section's page with
                // threeTitleId.
                context?.let {
                    SaveMoneyMoreActivity.start(
                        it, findViewById<TextView>(R.id.savemoneyhead_three_title)?.text?.toString()
                            ?: "", threeTitleId
                    )
                }
            }
        rootView.findViewById<SaveMoneyHotItemView>(R.id.savemoneyhead_three_item_second)
            ?.setOnClickListener {
                context?.let {
                    SaveMoneyMoreActivity.start(
                        it, findViewById<TextView>(R.id.savemoneyhead_three_title)?.text?.toString()
                            ?: "", threeTitleId
                    )
                }
            }

        // 设置banner
        setBanner(rootView.findViewById<Banner<*, *>>(R.id.savemoneyhead_banner))
    }

    /**
     * The banner is configured only when the context is a BaseActivity; otherwise it gets no
     * adapter, and setBannerData then only changes its visibility.
     */
    private fun setBanner(banner: Banner<*, *>) {
        (this.context as? BaseActivity)?.let { activity ->
            val adapter = MineOperatorBannerAdapter()
            // The activity is registered as a lifecycle observer, and the dp indicator sizes are
            // converted to pixels, for example 14dp for the selected bar against 4dp for the
            // others.
            banner.addBannerLifecycleObserver(activity)
                ?.setAdapter(adapter)
                ?.setIndicator(RectangleIndicator(activity))
                ?.setIndicatorSelectedWidth(BannerUtils.dp2px(14f))
                ?.setIndicatorNormalWidth(BannerUtils.dp2px(4f))
                ?.setIndicatorHeight(BannerUtils.dp2px(4f))
                ?.setIndicatorRadius(BannerUtils.dp2px(2f))
                ?.setIndicatorNormalColor(Color.parseColor("#1c000000"))
                ?.setIndicatorSelectedColor(Color.parseColor("#FF6D0A"))
                ?.setIndicatorMargins(
                    IndicatorConfig.Margins(0, 0, 0, BannerUtils.dp2px(6f))
                )
                ?.start()

            // Only page selection is handled; page 0 is reported from setBannerData instead.
            banner.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                    trackBannerExposure(adapter, position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
            // A tap records a "click" event before navigating with the item's jumpData.
            adapter.setOnItemClick {
                ClickRecordUtil.operatingPosition("click", it)
                linkJumpActivity(activity, it.jumpData)
            }
        }
    }

    private fun setHotList(mRecyclerview: RecyclerView) {
        context.let {
            val mLinearLayoutManager = LinearLayoutManager(context)
            mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            mRecyclerview.layoutManager = mLinearLayoutManager
            val adapter = SaveMoneyHotAdapter()
            mRecyclerview.adapter = adapter
            // The tapped item is ignored, so every hot item opens the first section's full list.
            adapter.onItemClick = { _ ->
                context?.let {
                    SaveMoneyMoreActivity.start(
                        it, findViewById<TextView>(R.id.savemoneyhead_hot_title)?.text?.toString()
                            ?: "", oneTitleId
                    )
                }
            }
        }
    }


    // 首个分区
    fun setFirstSection(titleName: String, titleId: Long, list: MutableList<ISMGoods>?) {
        // The id is stored before the views are updated so the click handlers use it straight
        // away.
        oneTitleId = titleId
        findViewById<TextView>(R.id.savemoneyhead_hot_title)?.text = titleName
        getAdapter()?.setNewInstance(list)
        // For an empty or null list, the title, icon and "more" link are set to GONE, but the
        // RecyclerView's own visibility is left unchanged.
        val isVisible = !list.isNullOrEmpty()
        val visible = if (isVisible) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.savemoneyhead_hot_title)?.visibility = visible
        findViewById<ImageView>(R.id.savemoneyhead_hot_icon)?.visibility = visible
        findViewById<TextView>(R.id.savemoneyhead_hot_more)?.visibility = visible
    }

    // 第3个分区
    fun setThirdSection(titleName: String, titleId: Long, list: MutableList<ISMGoods>?) {
        threeTitleId = titleId
        findViewById<TextView>(R.id.savemoneyhead_three_title)?.text = titleName
        // getOrNull keeps short lists in range: with one goods item, the second view receives
        // null.
        findViewById<SaveMoneyHotItemView>(R.id.savemoneyhead_three_item_first)?.setData(list?.getOrNull(0))
        findViewById<SaveMoneyHotItemView>(R.id.savemoneyhead_three_item_second)?.setData(list?.getOrNull(1))
        // Unlike the first section, the whole section container is hidden when the list is empty.
        val visible = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<ConstraintLayout>(R.id.savemoneyhead_three_layout)?.visibility = visible
    }

    // 第2个分区
    fun setSecondSection(titleName: String, titleId: Long, list: MutableList<ISMGoods>?) {
        twoTitleId = titleId
        findViewById<TextView>(R.id.savemoneyhead_two_title)?.text = titleName
        // Same pattern as the third section: index 0 goes to the first view and index 1 to the
        // second, and any further items are not shown.
        findViewById<SaveMoneyHotItemView>(R.id.savemoneyhead_two_item_first)?.setData(list?.getOrNull(0))
        findViewById<SaveMoneyHotItemView>(R.id.savemoneyhead_two_item_second)?.setData(list?.getOrNull(1))
        val visible = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<ConstraintLayout>(R.id.savemoneyhead_two_layout)?.visibility = visible
    }

    fun setBannerData(list: MutableList<FlowCard>?) {
        val isVisible = !list.isNullOrEmpty()
        val visibility: Int = if (isVisible) View.VISIBLE else View.GONE
        val banner = findViewById<Banner<*, *>?>(R.id.savemoneyhead_banner)
        // The banner is hidden on empty input, yet the adapter below still receives the list.
        banner?.visibility = visibility

        (banner?.adapter as? MineOperatorBannerAdapter)?.let {
            it.setDatas(list)
            if (list.isNullOrEmpty().not()) {
                // Page 0 is reported here when data arrives, and later pages are reported by the
                // page-selection listener; the per-item flag stops a second report of the same
                // item.
                trackBannerExposure(it, 0)
            }
        }
    }
}
