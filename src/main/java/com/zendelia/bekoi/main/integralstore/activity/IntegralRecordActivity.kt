/*
 * Shows a member's integral records on two swipeable pages, each backed by an
 * IntegralRecordFragment: the usable page is built with type 1 and the invalid page with type 0.
 * Tapping a tab title and swiping both lead to selectTab, which keeps the title colours and
 * underline indicators matched to the visible page. The start method opens the screen from any
 * Context.
 */
package com.zendelia.bekoi.main.integralstore.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.zendelia.base.BaseActivity
import com.zendelia.bekoi.main.adapter.MyPageAdapter
import com.zendelia.rrsjl.R
import kotlinx.android.synthetic.main.activity_integralrecord.*

class IntegralRecordActivity : BaseActivity() {
    // Titles and fragments are matched by index, so index 0 is the usable page with type 1 and
    // index 1 is the invalid page with type 0.
    private val tabTitles = arrayListOf<String>("可使用", "已失效")
    private val fragments = arrayListOf<IntegralRecordFragment>(
        IntegralRecordFragment.newInstance(1), 
        IntegralRecordFragment.newInstance(0)
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_integralrecord
    }

    override fun initData() {
    }

    override fun initView() {
        title_bar_view?.setLeftClick { finish() }
        // The page change listener added below also calls selectTab for the same index, so a click
        // applies the same highlight twice.
        tv_usable_record_view?.setOnClickListener {
            vp_integral_record?.currentItem = 0
            selectTab(0)
        }
        tv_invalid_record_view?.setOnClickListener {
            vp_integral_record?.currentItem = 1
            selectTab(1)
        }
        // The limit equals the page count of 2, so the ViewPager keeps both fragments alive and
        // neither list reloads on tab switches.
        vp_integral_record?.offscreenPageLimit = tabTitles.size
        vp_integral_record?.adapter = MyPageAdapter(supportFragmentManager, fragments.toMutableList(), tabTitles)
        // A swipe moves the highlight too.
        vp_integral_record?.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
    }

    // Highlights the selected tab's title and shows only its indicator
    private fun selectTab(pageIndex: Int) {
        // Any index other than 0 is treated as the invalid tab.
        if (pageIndex == 0) {
            tv_usable_record?.setTextColor(ContextCompat.getColor(this@IntegralRecordActivity, R.color.color_FF3332))
            v_usable_record_line?.visibility = View.VISIBLE
            tv_invalid_record?.setTextColor(ContextCompat.getColor(this@IntegralRecordActivity, R.color.color_999999))
            v_invalid_record_line?.visibility = View.GONE
        } else {
            tv_usable_record?.setTextColor(ContextCompat.getColor(this@IntegralRecordActivity, R.color.color_999999))
            v_usable_record_line?.visibility = View.GONE
            tv_invalid_record?.setTextColor(ContextCompat.getColor(this@IntegralRecordActivity, R.color.color_FF3332))
            v_invalid_record_line?.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * The intent carries no extras, so the screen always opens on the usable page.
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, IntegralRecordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
