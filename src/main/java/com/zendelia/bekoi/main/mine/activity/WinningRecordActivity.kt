/*
 * Shows a refreshable, pageable list of winning records and drives it through ListPresenter via
 * the ListContract contract. initData and pull-to-refresh ask the presenter for operator data and
 * the first page; load-more asks for the next page. The presenter answers through showItems,
 * showMoreItems and showOperator. Each ListItem runs a countdown that is started before the item
 * reaches the adapter and cleared when the list is replaced or the activity is destroyed. Views
 * are fetched through findCachedViewById, which memoizes findViewById results.
 */
package com.zendelia.bekoi.main.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zendelia.base.BaseMvpActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.draw.activity.HistoryDrawActivity
import com.zendelia.bekoi.main.mine.view.winningrecordview.WinningRecordAdapter
import com.zendelia.bekoi.view.operator.OperatorBean
import com.zendelia.bekoi.view.operator.OperatorFloatView
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R
import com.zendelia.rrsjl.R.id as Id
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import app.mine.collect.ListContract
import app.shared.core.module.mine.winning.ListPresenter
import app.mine.item.ListItem

class WinningRecordActivity :
    BaseMvpActivity<ListContract.View, ListContract.Presenter>(), ListContract.View {
    private var operatorData: OperatorBean? = null
    /**
     * Created lazily on the first lookup. It maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns null if the RecyclerView is missing or its adapter is not a WinningRecordAdapter, so
     * every caller skips its adapter work in that case.
     */
    private fun getRecordAdapter(): WinningRecordAdapter? {
        return (findCachedViewById(Id.recyclerView) as RecyclerView?)?.adapter as? WinningRecordAdapter
    }

    /**
     * 显示更多物品数据
     */
    override fun showMoreItems(itemBeans: MutableList<ListItem>?, i: Int) {
        (findCachedViewById(Id.refreshLayout) as SmartRefreshLayout?)?.finishLoadMore()
        // A null page is ignored, although load-more has already been finished above.
        itemBeans?.let { list ->
            list.forEach {
                it.initCountDown()
            }
            getRecordAdapter()?.let { adapter ->
                adapter.addData(list)
                // Runs after addData, so the size it checks includes the page just appended.
                checkNoMoreData(
                    adapter,
                    i
                )
            }
        }
    }

    /**
     * 已加载全部记录时标记没有更多数据
     */
    private fun checkNoMoreData(adapter: WinningRecordAdapter, i: Int) {
        // -1 means "no total", so paging stays open. Otherwise i is treated as a total: with i =
        // 25, 20 loaded rows keep load-more enabled and 25 or more close it.
        if (i != -1) {
            if (adapter.data.size >= i) {
                (findCachedViewById(Id.refreshLayout) as SmartRefreshLayout?)?.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun showOperator(operatorBean: OperatorBean?) {
        operatorData = operatorBean
        (findCachedViewById(Id.operatorView) as OperatorFloatView?)?.setData(
            operatorBean?.pendant?.getOrNull(
                0
            )
        )
    }

    override fun createPresenter(): ListContract.Presenter {
        return ListPresenter()
    }

    /**
     * 显示物品数据
     */
    override fun showItems(itemBeans: MutableList<ListItem>?, i: Int) {
        (findCachedViewById(Id.statusView) as StatusView?)?.showContent()
        (findCachedViewById(Id.refreshLayout) as SmartRefreshLayout?)?.finishRefresh()
        // The status view first switches to content, then may be overridden here: -1 shows the
        // error page and an empty non-null list shows the empty page.
        if (i == -1) {
            (findCachedViewById(
                Id.statusView
            ) as StatusView?)?.showError()
        } else if (itemBeans != null) {
            if (itemBeans.isEmpty()) {
                (findCachedViewById(
                    Id.statusView
                ) as StatusView?)?.showEmpty()
            }
        }
        // The items being replaced stop their countdowns. The new ones start before they reach
        // the adapter, and onDestroy clears them.
        getRecordAdapter()?.data?.forEach {
            it.clearCountDown()
        }
        itemBeans?.forEach {
            it.initCountDown()
        }
        // With -1, checkNoMoreData leaves paging open even though the error page is showing.
        getRecordAdapter()?.let { adapter ->
            adapter.setNewInstance(itemBeans)
            checkNoMoreData(
                adapter,
                i
            )
        }
    }

    /**
     * Countdowns are stopped before super.onDestroy so none keep running once the activity is
     * gone.
     */
    override fun onDestroy() {
        getRecordAdapter()?.let { adapter ->
            adapter.data.forEach {
                it.clearCountDown()
            }
        }
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_winningrecord
    }

    override fun initData() {
        (findCachedViewById(Id.statusView) as
                StatusView?)?.showLoading()
        // The error view's click listener calls this method again, so a retry also shows the
        // loading view and reloads the operator data.
        presenter?.loadOperator()
        presenter?.refresh()
    }

    override fun initView() {
        (findCachedViewById(Id.titleBar) as
                TitleBarView?)?.setLeftClick {
            finish()
        }
        (findCachedViewById(Id.recyclerView) as RecyclerView?)?.layoutManager = LinearLayoutManager(this)
        // Tapping a record's integral entry opens HistoryDrawActivity with that record's expectNum
        // as a string.
        WinningRecordAdapter().apply {
            getIntegralClick = { _, iWinningRecord ->
                HistoryDrawActivity.start(
                    this@WinningRecordActivity,
                    iWinningRecord.expectNum.toString()
                )
            }
            (findCachedViewById(Id.recyclerView) as RecyclerView?)?.adapter = this
        }
        (findCachedViewById(Id.refreshLayout) as
                SmartRefreshLayout?)?.setOnRefreshListener(object : OnRefreshListener {
            // resetNoMoreData is needed because finishLoadMoreWithNoMoreData leaves load-more
            // disabled, and without the reset a fresh first page could never page again.
            override fun onRefresh(it: RefreshLayout) {
                (findCachedViewById(Id.refreshLayout) as
                        SmartRefreshLayout?)?.resetNoMoreData()
                presenter?.loadOperator()
                presenter?.refresh()
            }
        })
        (findCachedViewById(Id.refreshLayout) as
                SmartRefreshLayout?)?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                presenter?.loadMore()
            }
        })
        (findCachedViewById(Id.statusView) as
                StatusView?)?.setConfig(StatusViewConfig.Builder().setRetryEnabled(true)
            .setEmptyClickListener {
                // The empty page offers a jump to MainActivity, passing 0.
                MainActivity.start(
                    this@WinningRecordActivity,
                    0
                )
            }.setRetryEnabled(true).setErrorClickListener {
                initData()
            }.setErrorClickListener {
                initData()
            }.build()
        )
    }

    /**
     * Needed if the content view is replaced, since cached views would otherwise point at the old
     * hierarchy.
     */
    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    /**
     * A null result is cached as well, but because a null entry counts as a miss, that id is
     * looked up again on the next call instead of staying null.
     */
    fun findCachedViewById(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![i]
        if (view == null) {
            view = findViewById(i)
            viewCache!![i] = view
        }
        return view
    }

    companion object {
        /**
         * Uses an explicit class target and adds no extras. The activity reads no intent data.
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, WinningRecordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
