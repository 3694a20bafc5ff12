/*
 * Shows the user's collected items in a list that supports pull-to-refresh and load-more, with a
 * status view for loading, error, empty and content states. Item data comes from a
 * CollectPresenterImpl. A refresh, a resume or a status-view tap calls the presenter's refresh()
 * and then loadData(); scrolling to the end calls loadMore(). Results come back through
 * showChoicenessList, which replaces the list, and showMoreChoiceness, which appends to it. Views
 * are looked up by id each time they are used, not kept in fields.
 */
package com.zendelia.bekoi.main.mine.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.base.BaseMvpActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.home.activity.CommodityDetailsActivity
import com.zendelia.bekoi.main.home.bean.IChoiceness
import com.zendelia.bekoi.main.mine.adapter.CollectAdapter
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.view.operator.OperatorBean
import com.zendelia.bekoi.view.operator.OperatorFloatView
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import app.mine.collect.ChoicenessContract
import app.mine.collect.CollectPresenterImpl

class CollectActivity : BaseMvpActivity<ChoicenessContract.View, ChoicenessContract.Presenter>(),
    ChoicenessContract.View {

    companion object {
        fun start(context: Context) {
            Intent().run {
                setClass(context, CollectActivity::class.java)
                context.startActivity(this)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_collect
    }

    override fun initView() {
        findViewById<TitleBarView>(R.id.titleBar)?.run {
            setLeftClick {
                finish()
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.run {
            // 下拉刷新
            setOnRefreshListener {
                // Clears an earlier no-more-data mark so that load-more works again after the list
                // is reloaded.
                resetNoMoreData()
                presenter?.run {
                    refresh()
                    loadData()
                }
            }
            // 上拉加载
            setOnLoadMoreListener {
                presenter?.loadMore()
            }
        }
        findViewById<StatusView>(R.id.statusView)?.run {
            setConfig(
                StatusViewConfig.Builder()
                    .setRetryEnabled(true)
                    .setEmptyClickListener {
                        // Tapping the empty or error state reruns loadData, which shows the
                        // loading state before asking the presenter again.
                        loadData()
                    }
                    .setRetryEnabled(true)
                    .setErrorClickListener {
                        loadData()
                    }
                    .setErrorClickListener {
                        loadData()
                    }
                    .setRetryEnabled(true)
                    .build()
            )
        }
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        ClickRecordUtil.pointCollectPage("pageVisit")
        // Reloads on every resume, including the return from the detail screen opened on item
        // click, and logs a page-visit event first.
        loadData()
    }

    private fun loadData() {
        // In each caller here, refresh() comes before loadData(). This method also switches the
        // status view to loading; the pull-to-refresh path does not.
        findViewById<StatusView>(R.id.statusView)?.showLoading()
        presenter?.run {
            refresh()
            loadData()
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView)?.run {
            layoutManager = LinearLayoutManager(this@CollectActivity)
            //数据
            val listAdapter = CollectAdapter()
            adapter = listAdapter
            //点击
            listAdapter.onItemClick = {
                ClickRecordUtil.pointCollectPage("clickGoods")
                CommodityDetailsActivity.run {
                    start(this@CollectActivity, it.id, it.expectNum, true)
                }
            }
        }
    }

    override fun createPresenter(): ChoicenessContract.Presenter {
        return CollectPresenterImpl()
    }

    override fun showOperator(bean: OperatorBean?) {
        findViewById<OperatorFloatView>(R.id.operatorView)?.run {
            // Only the first pendant is shown. A null bean or an empty pendant list passes null to
            // setData.
            bean?.pendant?.getOrNull(0).apply {
                this@run.setData(this)
            }
        }
    }

    /**
     * The state is chosen in order: failure gives error, then null or empty data gives empty, else
     * content. For example, success with an empty list shows empty and sets an empty copy on the
     * adapter. Failure with null data shows error and leaves the old items in place.
     */
    override fun showChoicenessList(data: MutableList<IChoiceness>?, isSuccess: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.run {
            finishRefresh()
        }
        //状态
        if (!isSuccess) {
            findViewById<StatusView>(R.id.statusView)?.run {
                showError()
            }
        } else if (data.isNullOrEmpty()) {
            findViewById<StatusView>(R.id.statusView)?.run {
                showEmpty()
            }
        } else {
            findViewById<StatusView>(R.id.statusView)?.run {
                showContent()
            }
        }
        //数据
        getCollectAdapter()?.let { adapter ->
            data?.let {
                adapter.setNewInstance(it.toMutableList())
            }
        }
    }

    override fun showMoreChoiceness(data: MutableList<IChoiceness>?, isSuccess: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.run {
            // 数据判空
            if (!isSuccess || (!data.isNullOrEmpty())) {
                finishLoadMore()
            } else {
                // 加载完所有的了
                finishLoadMoreWithNoMoreData()
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.run {
            finishLoadMore()
        }
        // Null data leaves the list unchanged, while an empty list adds nothing.
        if (data == null) return
        getCollectAdapter()?.let { adapter ->
            adapter.addData(data)
        }
    }

    private fun getCollectAdapter(): CollectAdapter? {
        // Returns null if the RecyclerView is missing or holds another adapter type, so the
        // callers then skip their adapter updates.
        return findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? CollectAdapter
    }
}
