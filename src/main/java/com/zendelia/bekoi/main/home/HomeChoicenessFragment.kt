/*
 * Shows one category's goods, fetched by the favoritesId and sort taken from its arguments. The
 * presenter loads pages and answers through two callbacks: setCommodities replaces the list with a
 * first page and sets the status view, while addCommodities appends a later page and closes the
 * load-more footer. readArguments has to run before any request, since every presenter call sends
 * both fields.
 */
package com.zendelia.bekoi.main.home

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.commodity.HomeCommodityContract
import app.home.commodity.HomeCommodityPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.base.BaseMvpFragment
import com.zendelia.bekoi.main.home.activity.CommodityDetailsActivity
import com.zendelia.bekoi.main.home.adapter.ChoicenessAdapter
import com.zendelia.bekoi.main.home.bean.Commodity
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.zendelia.rrsjl.R

/**
 * One goods category of the home: a two-column grid of its goods, paged as the user scrolls to
 * the end. The first page loads when the page is first shown.
 */
class HomeChoicenessFragment :
    BaseMvpFragment<HomeCommodityContract.View, HomeCommodityPresenter>(),
    HomeCommodityContract.View {

    /**
     * Category sent with every request; 0 when the argument is absent.
     */
    private var favoritesId = 0

    private var sort = 0

    companion object {
        private const val FAVORITES_ID = "favoritesId"
        private const val SORT = "sort"

        fun newInstance(favoritesId: Int, sort: Int) = HomeChoicenessFragment().apply {
            arguments = Bundle().apply {
                putInt(FAVORITES_ID, favoritesId)
                putInt(SORT, sort)
            }
        }
    }

    /**
     * Null before the view exists or after it is gone, so results that arrive then are dropped.
     */
    private fun getGoodsAdapter(): ChoicenessAdapter? =
        view?.findViewById<RecyclerView>(R.id.home_choiceness_rv)?.adapter as? ChoicenessAdapter

    override fun getLayoutId(): Int = R.layout.fragment_home_choiceness

    override fun createPresenter() = HomeCommodityPresenter()

    override fun readArguments() {
        // getInt gives 0 for a missing key, and null arguments also give 0.
        favoritesId = arguments?.getInt(FAVORITES_ID) ?: 0
        sort = arguments?.getInt(SORT) ?: 0
    }

    override fun initView() {
        // Without a context, such as when detached, nothing is built.
        val context = context ?: return
        view?.findViewById<RecyclerView>(R.id.home_choiceness_rv)?.run {
            layoutManager = GridLayoutManager(context, 2)
            adapter = ChoicenessAdapter().apply {
                onItemClick = { item ->
                    CommodityDetailsActivity.start(context, item.id, item.expectNum)
                }
            }
        }
        view?.findViewById<SmartRefreshLayout>(R.id.home_choiceness_refresh)?.run {
            // Pull-to-refresh belongs to the home page; this page only loads more.
            setEnableRefresh(false)
            // The next page arrives in addCommodities.
            setOnLoadMoreListener { presenter?.loadMore(favoritesId, sort) }
        }
        view?.findViewById<StatusView>(R.id.home_choiceness_status)?.setConfig(
            StatusViewConfig.Builder()
                .setRetryEnabled(true)
                .setErrorClickListener { reloadData() }
                .setEmptyClickListener { reloadData() }
                .build()
        )
    }

    /**
     * The status view's retry and empty taps both come here.
     */
    override fun reloadData() {
        view?.findViewById<StatusView>(R.id.home_choiceness_status)?.showLoading()
        refresh()
    }

    /** Loads the first page again, keeping the shown goods until it arrives. */
    fun refresh() {
        presenter?.refresh(favoritesId, sort)
    }

    fun scrollToTop() {
        view?.findViewById<RecyclerView>(R.id.home_choiceness_rv)?.scrollToPosition(0)
    }

    override fun setCommodities(data: MutableList<Commodity>?, isSuccess: Boolean) {
        // A new first page lets paging start again after an earlier page ended it.
        view?.findViewById<SmartRefreshLayout>(R.id.home_choiceness_refresh)?.resetNoMoreData()
        val status = view?.findViewById<StatusView>(R.id.home_choiceness_status)
        when {
            // Failure is checked first, so a failed load shows the error state even when data is
            // empty.
            !isSuccess -> status?.showError()
            data.isNullOrEmpty() -> status?.showEmpty()
            else -> status?.showContent()
        }
        getGoodsAdapter()?.setList(data)
    }

    override fun addCommodities(data: MutableList<Commodity>?, isSuccess: Boolean) {
        val refresh = view?.findViewById<SmartRefreshLayout>(R.id.home_choiceness_refresh)
        when {
            // A failed page leaves load-more open, so the user can pull again.
            !isSuccess -> refresh?.finishLoadMore(false)
            // An empty page ends paging until setCommodities resets it.
            data.isNullOrEmpty() -> refresh?.finishLoadMoreWithNoMoreData()
            else -> refresh?.finishLoadMore()
        }
        // Null data returns before appending; the footer state set above still applies.
        getGoodsAdapter()?.addData(data ?: return)
    }
}
