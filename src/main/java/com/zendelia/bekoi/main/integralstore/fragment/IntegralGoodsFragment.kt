/*
 * Shows one favorites list of points-store goods in a two-column grid, fed by a
 * FavoritesPresenter. The list id is read from the fragment arguments in initData and passed on
 * every refresh and loadMore call, so it must be set before loadData runs. loadData shows the
 * loading state and asks for the first page. The presenter answers through showFirstPage, which
 * sets the status view and replaces the adapter contents. Later pages from pull-up loading arrive
 * in showNextPage, which appends them. Views are looked up by id on every use rather than cached.
 */
package com.zendelia.bekoi.main.integralstore.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.base.BaseMvpFragment
import com.zendelia.bekoi.main.integralstore.activity.IntegralGoodsDetailActivity
import com.zendelia.bekoi.main.integralstore.adapter.IntegralGoodsAdapter
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R
import com.zendelia.rrsjl.R.id as Id
import app.favorites.view.FavoritesContract
import app.favorites.view.FavoritesPresenter
import common.view.base.holder.goods.card.bean.IntegralGoodsItem
import com.zendelia.bekoi.view.status_view.StatusViewConfig

class IntegralGoodsFragment: BaseMvpFragment<FavoritesContract.View, FavoritesContract.Presenter>(),
    FavoritesContract.View {

    companion object {
        private const val ARG_TYPE = "type"

        /**
         * Stores the id under ARG_TYPE. initData reads it back and uses 0 when the arguments are
         * missing.
         */
        fun newInstance(favoritesId: Int): IntegralGoodsFragment {
            return IntegralGoodsFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TYPE, favoritesId)
                }
            }
        }
    }

    private var favoritesId = 0

    /**
     * Returns null before the view exists or before initAdapter has installed the adapter.
     */
    private fun getGoodsAdapter(): IntegralGoodsAdapter? = view?.findViewById<RecyclerView>(Id.integralgoods_recycler)?.adapter as? IntegralGoodsAdapter

    private fun initAdapter() {
        // Without a context no adapter is installed, so getGoodsAdapter returns null and later
        // page results are dropped.
        val context = context ?: return
        view?.findViewById<RecyclerView>(Id.integralgoods_recycler)?.run {
            layoutManager = GridLayoutManager(context, 2)
            adapter = IntegralGoodsAdapter().apply {
                // Captures the context from initAdapter and opens the detail screen with the
                // tapped item's goodsId.
                onItemClick = { item ->
                    IntegralGoodsDetailActivity.start(context, item.goodsId)
                }
            }
        }
    }

    override fun createPresenter(): FavoritesContract.Presenter =
        FavoritesPresenter()

    override fun getLayoutId(): Int = R.layout.fragment_integralgoods

    override fun initData() {
        favoritesId = arguments?.getInt(ARG_TYPE) ?: 0
    }

    override fun initListeners() {

    }

    override fun initView() {
        initAdapter()

        view?.findViewById<SmartRefreshLayout>(Id.integralgoods_refresh)?.run {
            //加载列表
            setOnLoadMoreListener {
                presenter?.loadMore(favoritesId)
            }
        }
        // 状态view配置
        view?.findViewById<StatusView>(Id.integralgoods_status)?.setConfig(
            StatusViewConfig.Builder()
                .setEmptyRetryEnabled(false)
                .setEmptyClickListener(View.OnClickListener { loadData() })
                .setErrorRetryEnabled(true)
                .setErrorClickListener(View.OnClickListener { loadData() })
                .setRetryClickListener(View.OnClickListener { loadData() })
                .build()
        )
    }

    public fun scrollToTop() {
        view?.findViewById<RecyclerView>(Id.integralgoods_recycler)?.scrollToPosition(0)
    }

    /**
     * Reloading always goes through loadData, so the loading state is shown first.
     */
    override fun reloadData() = loadData()

    fun loadData() {
        view?.findViewById<StatusView>(Id.integralgoods_status)?.showLoading()
        presenter?.refresh(favoritesId)
    }

    /**
     * 获取第一页数据
     */
    override fun showFirstPage(list: MutableList<IntegralGoodsItem>?, isSuccess: Boolean) {
        // resetNoMoreData() is called before isSuccess is checked, so it runs for failed and successful loads
        // alike.
        view?.findViewById<SmartRefreshLayout>(Id.integralgoods_refresh)?.resetNoMoreData()
        // On failure the error view is shown, but setNewInstance below still runs with whatever
        // list arrived, including null.
        if (!isSuccess) {
            view?.findViewById<StatusView>(Id.integralgoods_status)?.showError()
        } else {
            if (list.isNullOrEmpty()) {
                view?.findViewById<StatusView>(Id.integralgoods_status)?.showEmpty()
            } else {
                view?.findViewById<StatusView>(Id.integralgoods_status)?.showContent()
            }
        }
        // This replaces the data rather than appending, so a refresh discards earlier pages.
        getGoodsAdapter()?.setNewInstance(list)
    }

    /**
     * 获取数据 填充页
     */
    override fun showNextPage(list: MutableList<IntegralGoodsItem>?, isSuccess: Boolean) {
        view?.findViewById<SmartRefreshLayout>(Id.integralgoods_refresh)?.finishLoadMore()
        // Only a successful empty page means no more data; a failed page can be loaded again.
        if (isSuccess && list.isNullOrEmpty()) {
            view?.findViewById<SmartRefreshLayout>(Id.integralgoods_refresh)?.finishLoadMoreWithNoMoreData()
        }
        getGoodsAdapter()?.run {
            // A null page leaves the adapter unchanged. This return exits showNextPage, not just
            // the run block.
            if (list == null) return
            addData(list)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
