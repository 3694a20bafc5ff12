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
import app.client.main.R
import app.client.main.widget.status.StatusViewConfig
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
        return com.zendelia.rrsjl.R.layout.activity_collect
    }

    override fun initViews() {
        findViewById<TitleBarView>(R.id.titleBar)?.run {
            setLeftClick {
                finish()
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.run {
            // 下拉刷新
            U {
                F()
                presenter?.run {
                    refresh()
                    loadData()
                }
            }
            // 上拉加载
            r0 {
                presenter?.loadMore()
            }
        }
        findViewById<StatusView>(R.id.statusView)?.run {
            setConfig(
                StatusViewConfig.Builder()
                    .setEmptyRetryEnabled(true)
                    .setOnEmptyRetryClick {
                        // Every retry path goes through loadData(), so each retry shows the
                        // loading state again.
                        loadData()
                    }
                    .setErrorRetryEnabled(true)
                    .setOnErrorRetryClick {
                        loadData()
                    }
                    .setOnNetErrorRetryClick {
                        loadData()
                    }
                    .setErrorRetryEnabled(true)
                    .build()
            )
        }
        initRecyclerView()
    }

    /**
     * Records the visit and reloads on every visibility, so the list reflects collections changed
     * elsewhere.
     */
    override fun onPageVisible() {
        ClickRecordUtil.pointCollectPage("pageVisit")
        loadData()
    }

    /**
     * Shows the loading state, then runs refresh() before loadData() on the presenter. The
     * pull-to-refresh handler runs the same pair without the loading view.
     */
    private fun loadData() {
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
            listAdapter.setOnItemClick {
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
            // Only the first pendant is shown. A null bean or empty pendant list passes null to
            // setData.
            bean?.pendant?.getOrNull(0).apply {
                this@run.setData(this)
            }
        }
    }

    override fun showChoicenessList(data: List<IChoiceness>?, isSuccess: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.run {
            L()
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

    override fun showMoreChoiceness(data: List<IChoiceness>?, isSuccess: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.run {
            // 数据判空
            if (!isSuccess || (!data.isNullOrEmpty())) {
                g()
            } else {
                // 加载完所有的了
                y()
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.run {
            g()
        }
        // A null page leaves the list untouched. An empty page appends nothing.
        if (data == null) return
        getCollectAdapter()?.let { adapter ->
            adapter.addData(data)
        }
    }

    /**
     * Returns null when the view is missing or its adapter is not a CollectAdapter, and the
     * callers then skip updating the list.
     */
    private fun getCollectAdapter(): CollectAdapter? {
        return findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? CollectAdapter
    }
}
