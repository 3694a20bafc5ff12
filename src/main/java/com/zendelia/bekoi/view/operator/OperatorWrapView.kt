/*
 * Shows a list of operator items in a wrapping flexbox grid and stays hidden until it gets a
 * non-empty list. setBannerWrapData sets the visibility, loads the adapter and records a "show"
 * event for each item. Tapping an item records a "click" event and opens the item's jumpData link.
 * A logged-out user whose link points at the history draw page goes to login instead.
 */
package com.zendelia.bekoi.view.operator

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.zendelia.base.BaseActivity
import com.zendelia.bekoi.main.draw.activity.HistoryDrawActivity
import com.zendelia.bekoi.main.home.view.homechoicenessview.MyFlexboxLayoutManager
import com.zendelia.bekoi.main.home.view.homeheadview.BannerWrapAdapter
import com.zendelia.bekoi.main.login.LoginActivity
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.linkJumpActivity
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.rrsjl.R
import kotlinx.android.synthetic.main.layout_operator_wrap_view.view.*

class OperatorWrapView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): FrameLayout(context, attrs, defStyle) {

    val adapter = BannerWrapAdapter()

    init {
        // Inflating into this view must come first so that rvOperatorWrap exists before
        // initRecyclerView uses it.
        LayoutInflater.from(context).inflate(R.layout.layout_operator_wrap_view, this)
        initRecyclerView()
    }
    private fun initRecyclerView() {
        // The view stays hidden until setBannerWrapData gets a non-empty list.
        visibility = View.GONE
        // ROW with WRAP places items left to right and starts a new row when one fills; FLEX_START
        // packs each row at its start.
        val mFlexBoxLayoutManager = MyFlexboxLayoutManager(
            context,
            FlexDirection.ROW,
            FlexWrap.WRAP
        )
        mFlexBoxLayoutManager.justifyContent = JustifyContent.FLEX_START


        rvOperatorWrap?.layoutManager = mFlexBoxLayoutManager
        rvOperatorWrap?.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as IOperatorFloat
            ClickRecordUtil.operatingPosition("click",item)
            (context as? BaseActivity)?.let {
                // 未登录时跳转历史抽奖页需先登录
                if (!PreferenceStorage.isLogin && HistoryDrawActivity::class.java.simpleName in item.jumpData) {
                    // A link counts as the history draw page when jumpData contains
                    // HistoryDrawActivity's simple class name; the return skips linkJumpActivity.
                    LoginActivity.start(it)
                    return@setOnItemClickListener
                }
                // This is reached only when the context is a BaseActivity; otherwise the click is
                // recorded but nothing opens.
                linkJumpActivity(it, item.jumpData)
            }
        }

    }

    fun setBannerWrapData(bannerData: MutableList<IOperatorFloat>?){
        // Both null and an empty list hide the view.
        visibility = if (bannerData.isNullOrEmpty()) View.GONE else View.VISIBLE
        adapter.setList(bannerData)
        // Each call records a "show" event for every element, so setting the same list twice
        // records it twice.
        bannerData?.let {
            for (element in it) {
                ClickRecordUtil.operatingPosition("show",element)
            }
        }
    }
}
