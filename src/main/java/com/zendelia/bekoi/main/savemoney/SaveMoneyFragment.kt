/*
 * Shows a savings page: a collapsible header with a banner, three goods sections and a floating
 * view, above a title bar kept in step with a ViewPager2 that holds one SMGoodsListFragment per
 * title. The presenter loads the data and calls back the show methods, which fill the header and
 * rebuild the pager. The first load reports through the status view, and later loads through
 * pull-to-refresh. The app bar's offset decides when the back-to-top button shows and when refresh
 * is allowed.
 */
package com.zendelia.bekoi.main.savemoney

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.core.module.main.SaveMoneyListener
import app.savemoney.SaveMoneyContract
import app.savemoney.SaveMoneyPresenter
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.google.android.material.appbar.AppBarLayout
import com.zendelia.base.BaseMvpFragment
import com.zendelia.bekoi.main.adapter.FragmentVPAdapter
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods
import com.zendelia.bekoi.main.savemoney.bean.ISMGoodsTitle
import com.zendelia.bekoi.main.savemoney.fragment.SMGoodsListFragment
import com.zendelia.bekoi.utils.Constants
import com.zendelia.bekoi.view.operator.OperatorBean
import com.zendelia.rrsjl.R
import kotlinx.android.synthetic.main.fragment_savemoney.*

class SaveMoneyFragment : BaseMvpFragment<SaveMoneyContract.SaveMoneyView, SaveMoneyPresenter>(),
    SaveMoneyContract.SaveMoneyView, SaveMoneyListener{

    //首次的loading是全局loading, 及第一次请求，需单独控制
    private var isShowLoading = true

    // Kept from the last operator load so that hasNoPendant can answer later without another
    // request.
    private var operatorBean : OperatorBean? = null

    override fun getLayoutId(): Int = R.layout.fragment_savemoney

    override fun readArguments() {

    }

    override fun initView() {

        rcFragment?.setOnRefreshListener {
            // The refresh is ended in updateLoadingState when the titles arrive, not here.
            presenter?.loadData()
        }
        ivBackTop?.setOnClickListener {
            abLayout?.setExpanded(true)
            // With no title view this uses page 0, and findFragment gives null for an index past
            // the adapter's item count.
            val fragment = findFragment(titleView?.currentPosition ?: 0)
            if (fragment is SMGoodsListFragment) fragment.scrollToTop()
        }

        statusView?.setConfig(StatusViewConfig.Builder()
            .setRetryEnabled(true)
            .setErrorClickListener {
                reloadData()
            }.setErrorClickListener {
                reloadData()
            }
            .build())


        // This callback and the item click listener below keep the title bar and the pager
        // pointing at the same page, whichever one the user moves.
        vp?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                titleView?.setCurrentItem(position)
            }
        })

        titleView?.setOnItemClickListener { position, _ ->
            vp?.currentItem = position
        }

        /**
         * 控制拖拽
         * */
        abLayout?.post {
            (abLayout?.layoutParams as CoordinatorLayout.LayoutParams?)?.behavior.let {
                (it as AppBarLayout.Behavior?)?.setDragCallback(DragCallback())
            }
        }

        // With totalScrollRange 300, an offset of -300 (fully collapsed) shows the button, while
        // -150 hides it. Refresh is enabled only at offset 0, when the bar is fully expanded.
        abLayout?.addOnOffsetChangedListener { appBarLayout, verticalOffset ->

            val state = if (kotlin.math.abs(verticalOffset) >= appBarLayout.totalScrollRange) View.VISIBLE else View.GONE
            ivBackTop?.visibility = state

            rcFragment?.setEnableRefresh( verticalOffset == 0)
        }
    }

    private class DragCallback : AppBarLayout.Behavior.DragCallback() {
        /**
         * Returning true lets the app bar be dragged by touch at any time.
         */
        override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
    }

    override fun refreshSaveMoneyPosition() {
        presenter?.loadSaveMoneyPosition()
    }

    override fun reloadData() {
        // Shows the full-screen loading state, which is used when the user retries after an error.
        statusView?.showLoading()
        presenter?.loadData()
    }

    override fun onLazyLoad() {

    }

    private fun findFragment(index : Int) : Fragment? {
        val adapter = vp?.adapter
        if (adapter == null) return null
        if (index >= adapter.itemCount) return null
        // Only a FragmentVPAdapter exposes its fragment list; any other adapter gives null.
        if (adapter is FragmentVPAdapter) return adapter.getFragments()[index]
        return null
    }

    override fun createPresenter(): SaveMoneyPresenter {
        return SaveMoneyPresenter()
    }

    override fun showFirstGoods(titleName : String, titleId : Long, data: MutableList<ISMGoods>?) {
        header?.setFirstSection(titleName, titleId, data)
    }

    override fun showSecondGoods(titleName : String, titleId : Long, data: MutableList<ISMGoods>?) {
        header?.setSecondSection(titleName, titleId, data)
    }

    override fun showThirdGoods(titleName : String, titleId : Long, data: MutableList<ISMGoods>?) {
        header?.setThirdSection(titleName, titleId, data)
    }

    /**
     * 运营数据
     * */
    override fun showOperator(data: OperatorBean?) {
        operatorBean = data
        header?.setBannerData(data?.carousel?.toMutableList())
        vFloat?.setData(data?.pendant?.firstOrNull())

        bus(Constants.RED_BAG_FLOAT_VIEW)
    }

    // True when no operator data has arrived, when the pendant list is missing, or when it is
    // empty.
    override fun hasNoPendant(): Boolean = operatorBean?.pendant?.getOrNull(0) == null

    override fun showGoodsTitles(data: MutableList<ISMGoodsTitle>?) {

        //控制状态
        updateLoadingState(data)

        val mList = arrayListOf<Fragment>()
        // Marks the first title as selected before the title view gets the list, so tab 0 starts
        // highlighted.
        data?.forEachIndexed { index, _ ->
            if (index == 0) {
                data!![0].isSelect = true
            }
        }
        data?.forEach {
            val fragment =
                SMGoodsListFragment.newInstance(
                    it.titleId
                )
            mList.add(fragment)
        }

        // When the data is null the method returns here, after the status has been updated, and
        // the old pages stay in place.
        titleView?.setData(data ?: return)
        setupPager(mList)
    }

    /**
     * 控制loading情况， 首次使用status的loading, 其余时候使用刷新
     * */
    private fun updateLoadingState(data: List<ISMGoodsTitle>?) {
        rcFragment?.finishRefresh()
        // An error appears only on a first load with no data, and isShowLoading stays true so the
        // retry still shows full loading. Once any load gives data, later loads show content even
        // when their data is null.
        if (data == null && isShowLoading) {
            statusView?.showError()
        } else {
            isShowLoading = false
            statusView?.showContent()
        }
    }

    private fun setupPager(data: List<Fragment>) {
        if (vp == null) return
        // Sets the limit to the page count so every tab stays alive. It is raised to at least 1
        // because ViewPager2 accepts only positive limits or its default constant.
        vp?.offscreenPageLimit = data.size.coerceAtLeast(1)
        // Each call builds a new adapter, which replaces all the pages.
        val adp = FragmentVPAdapter(this@SaveMoneyFragment)
        adp.setFragments(data)
        vp?.adapter = adp
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
