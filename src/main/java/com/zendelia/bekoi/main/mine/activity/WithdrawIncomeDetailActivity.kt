/*
 * Shows a paged list of withdrawal income records, with a total amount, fetched from the server 20
 * records at a time. initView wires the title bar, list adapter, status view retry actions and the
 * pull-to-refresh and load-more listeners. initData can show the full-screen loading state and
 * then calls loadData, which requests the page held in pageNumber. The shared fields pageNumber
 * and showLoading steer each request: page 1 replaces the list and total, later pages append or
 * mark the end, and a failed later page rolls pageNumber back.
 */
package com.zendelia.bekoi.main.mine.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zendelia.base.BaseActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.mine.adapter.IncomeAdapter
import com.zendelia.bekoi.main.mine.bean.IncomeBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R.id as Id
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import app.network.NetworkManager

class WithdrawIncomeDetailActivity : BaseActivity() {
    companion object {
        /**
         * Opens this screen from the given Context without passing any extras.
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, WithdrawIncomeDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Sent as the page size with every request.
     */
    private var pageSize: Int = 20
    /**
     * 1-based page for the next request, reset to 1 by refresh and incremented by load-more.
     */
    private var pageNumber: Int = 1
    /**
     * When true, initData shows the status view's loading state; pull-to-refresh sets it false so
     * only the refresh header shows progress.
     */
    private var showLoading: Boolean = true

    override fun getLayoutId(): Int {
        return com.zendelia.rrsjl.R.layout.activity_revenue_breakdown
    }

    override fun initView() {
        findViewById<TitleBarView>(Id.titleBar)?.setLeftClick {
            finish()
        }

        findViewById<RecyclerView>(Id.incomeList)?.adapter = IncomeAdapter()
        findViewById<StatusView>(Id.statusView)?.setConfig(
                StatusViewConfig.Builder()
                        .setRetryEnabled(true)
                        .setErrorClickListener {
                            // Retrying from the error or empty state brings back the full-screen
                            // loading indicator.
                            showLoading = true
                            initData()
                        }
                        .setEmptyClickListener {
                            showLoading = true
                            initData()
                        }
                        .build())

        findViewById<SmartRefreshLayout>(Id.refreshLayout)?.let {
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    showLoading = false
                    pageNumber = 1
                    // Clears any earlier no-more-data state so load-more works again after a
                    // refresh.
                    findViewById<SmartRefreshLayout>(Id.refreshLayout)?.resetNoMoreData()
                    initData()
                }

            })
        }

        findViewById<SmartRefreshLayout>(Id.refreshLayout)?.let {
            it.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // Incremented before the request; onFailed undoes it, so a failed page 3 drops
                    // back to 2 and the next load-more asks for page 3 again.
                    pageNumber++
                    loadData()
                }
            })
        }

    }

    override fun initData() {
        if (showLoading) {
            findViewById<StatusView>(Id.statusView)?.showLoading()
        }
        loadData()
    }

    private fun loadData() {
        with(NetworkManager) {
            addDisposable(subscribeObservable(
                    getUrlServer().getWithdrawIncome(pageNumber, pageSize),
                    object : MySingleObserver<IncomeBean>() {
                        override fun onSuccessResult(bean: IncomeBean?) {
                            // Any success switches to content, even when the returned list is
                            // empty.
                            findViewById<StatusView>(Id.statusView)?.showContent()
                            // The first page replaces the list; later pages append or end loading
                            if (pageNumber == 1) {
                               getIncomeAdapter()?.setList(bean?.cashAccountLogVos)
                                // Only page 1 updates the total text.
                                findViewById<TextView>(Id.totalIncome)?.setText("${bean?.cashAccountVo?.totalAcquireAmount}")
                            } else {
                                // An empty later page ends paging, and pageNumber keeps the empty
                                // page's number.
                                if (bean?.cashAccountLogVos.isNullOrEmpty()) {
                                    findViewById<SmartRefreshLayout>(Id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                                } else {
                                    getIncomeAdapter()?.addData(bean?.cashAccountLogVos ?: ArrayList())
                                }
                            }
                        }

                        override fun onFailed(code: Int, msg: String?) {
                            // Only a page-1 failure shows the toast and error view; a later-page
                            // failure keeps the list already shown.
                            if (pageNumber == 1) {
                                showToast(msg)
                                findViewById<StatusView>(Id.statusView)?.showError()
                            }
                            if (pageNumber > 1) pageNumber--

                        }

                        override fun onFinish() {
                            super.onFinish()
                            // Both indicators are closed here, whichever gesture started the
                            // request.
                            findViewById<SmartRefreshLayout>(Id.refreshLayout)?.finishRefresh()
                            findViewById<SmartRefreshLayout>(Id.refreshLayout)?.finishLoadMore()
                        }
                    }))
        }
    }


    /**
     * Returns null if the list view is missing or holds another adapter type, and callers then
     * skip the update.
     */
    private fun getIncomeAdapter(): IncomeAdapter? {
        return findViewById<RecyclerView>(Id.incomeList)?.adapter as? IncomeAdapter
    }
}
