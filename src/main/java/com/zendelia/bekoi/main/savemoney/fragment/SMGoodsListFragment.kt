/*
 * Shows the goods for one favorites id in a two-column grid, with a status view and pull-up
 * loading. The id comes from arguments in readArguments and is passed to every presenter call.
 * reloadData shows the loading state and calls presenter.loadData; its result arrives in showData,
 * which replaces the list and picks error, empty or content. Load-more calls refreshData, whose
 * pages arrive in appendData. Taps go to ItemOpener, which opens the Pdd or Taobao page.
 */
package com.zendelia.bekoi.main.savemoney.fragment

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.rrsjl.R.id as Id
import app.core.main.ui.savemoney.goods.SMGoodsContract
import app.core.main.ui.savemoney.goods.SMGoodsPresenter
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.base.BaseActivity
import com.zendelia.base.BaseMvpFragment
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods
import com.zendelia.bekoi.main.savemoney.fragment.adapter.SMGoodsListAdapter
import com.zendelia.bekoi.utils.PddUtils
import com.zendelia.bekoi.utils.TaobaoUtils
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R

class SMGoodsListFragment :
    BaseMvpFragment<SMGoodsContract.View, SMGoodsContract.Presenter>(),
    SMGoodsContract.View {

    /**
     * Stays 0 until readArguments runs. Any load requested before that uses 0.
     */
    private var favoritesId = 0L

    // ===== 抽取的私有函数 =====

    /**
     * 获取RecyclerView适配器的辅助函数
     */
    private fun getGoodsAdapter(): SMGoodsListAdapter? =
        view?.findViewById<RecyclerView>(Id.smgoodslist_rv)?.adapter as? SMGoodsListAdapter

    /**
     * 配置RecyclerView的布局管理器和适配器
     */
    private fun setupRecyclerView() {
        // When the fragment has no context, the list gets neither a layout manager nor an adapter.
        val context = context ?: return
        view?.findViewById<RecyclerView>(Id.smgoodslist_rv)?.layoutManager = GridLayoutManager(context, 2)
        
        view?.findViewById<RecyclerView>(Id.smgoodslist_rv)?.adapter = SMGoodsListAdapter().apply {
            onItemClick = ItemOpener(context)
        }
    }

    override fun createPresenter(): SMGoodsContract.Presenter = SMGoodsPresenter()

    companion object Factory {
        // The same key is used to write the id in newInstance and to read it in readArguments.
        private const val ID = "type"

        /**
         * Creates a new instance of SMGoodsListFragment for the given favorites id.
         *
         * @param favoritesId id of the favorites list to show.
         * @return A new instance of SMGoodsListFragment.
         */
        fun newInstance(favoritesId: Long) =
            SMGoodsListFragment().apply {
                arguments = Bundle().apply {
                    putLong(ID, favoritesId)
                }
            }
    }

    fun scrollToTop() {
        view?.findViewById<RecyclerView>(Id.smgoodslist_rv)?.scrollToPosition(0)
    }

    override fun showData(data: MutableList<ISMGoods>?, isSuccess: Boolean) {
        // Clears any no-more-data state left by appendData, so paging works again after a fresh
        // load.
        view?.findViewById<SmartRefreshLayout>(Id.smgoodslist_refresh)?.resetNoMoreData()
        
        // A failed load shows the error state even if data is present. A successful load with null
        // or empty data shows the empty state.
        if (!isSuccess) {
            view?.findViewById<StatusView>(Id.smgoodslist_status)?.showError()
        } else if (data.isNullOrEmpty()) {
            view?.findViewById<StatusView>(Id.smgoodslist_status)?.showEmpty()
        } else {
            view?.findViewById<StatusView>(Id.smgoodslist_status)?.showContent()
        }
        // Runs in every branch, so a failed or empty result also replaces the current list.
        getGoodsAdapter()?.setNewInstance(data)
    }

    override fun appendData(data: MutableList<ISMGoods>?, isSuccess: Boolean) {
        view?.findViewById<SmartRefreshLayout>(Id.smgoodslist_refresh)?.finishLoadMore()
        // A null or empty page marks the end of paging. The isSuccess flag is not consulted here.
        if (data.isNullOrEmpty()) {
            view?.findViewById<SmartRefreshLayout>(Id.smgoodslist_refresh)?.finishLoadMoreWithNoMoreData()
        }
        // A null page returns before addData.
        getGoodsAdapter()?.addData(data ?: return)
    }

    override fun readArguments() {
        // Missing arguments also give 0.
        favoritesId = arguments?.getLong(ID) ?: 0
    }

    override fun initView() {
        setupRecyclerView()
        // Load-more calls refreshData without showing the loading state; the status buttons
        // go through reloadData.
        view?.findViewById<SmartRefreshLayout>(Id.smgoodslist_refresh)?.setOnLoadMoreListener {
            presenter?.refreshData(favoritesId)
        }
        view?.findViewById<StatusView>(Id.smgoodslist_status)
            ?.setConfig(
                StatusViewConfig.Builder()
                    .setRetryEnabled(true)
                    .setErrorClickListener { reloadData() }
                    .setRetryEnabled(true)
                    .setErrorClickListener { reloadData() }
                    .setEmptyClickListener { reloadData() }
                    .build()
            )


    }


    override fun reloadData() {
        view?.findViewById<StatusView>(Id.smgoodslist_status)?.showLoading()
        presenter?.loadData(favoritesId)
    }

    override fun getLayoutId(): Int = R.layout.fragment_smgoodslist  

    /**
     * Left empty, so lazy loading starts no request from here.
     */
    override fun onLazyLoad() {
        
    }

    /**
     * 商品项点击事件处理器类
     */
    class ItemOpener(private val context: Context) :(ISMGoods) -> Unit{
        /**
         * Lets an instance be assigned directly as the adapter's click callback.
         */
        override fun invoke(item: ISMGoods) = openItemPage(item)

        fun openItemPage(item: ISMGoods) {
            //检测是否可以强转成具备上下文的Activity
            if (context is BaseActivity) {
                if (item.isSmPdd) PddUtils.openPddPage(context, item.smId)
                else if (item.isSmTaoBao)TaobaoUtils.openTaobao(context, item.smId)
            }
        }
    }

}
