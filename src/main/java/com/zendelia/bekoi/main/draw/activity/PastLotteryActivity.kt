/*
 * Shows past draw records as a paged list with full-screen status states, pull-to-refresh and
 * load-more. initView attaches the adapter and wires the retry and refresh listeners, and initData
 * optionally shows the loading state before calling loadAwardsHistory. loadAwardsHistory requests
 * page pageNumber with pageSize rows. On success, page 1 replaces the list or shows the empty
 * state, and later pages are appended or end paging. pageNumber and showLoading are the state
 * shared between these callbacks.
 */
package com.zendelia.bekoi.main.draw.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.network.NetworkManager
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zendelia.base.BaseActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.bean.AwardsHistoryBean
import com.zendelia.bekoi.main.adapter.PastLotteryAdapter
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.loadTablePlaqueAd
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R
import com.blankj.utilcode.util.CollectionUtils

class PastLotteryActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, PastLotteryActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Fixed number of rows requested per page.
     */
    private var pageSize = 20
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and is advanced after every
     * successful response, so a value of 1 in the callbacks means the first page.
     */
    private var pageNumber = 1
    /**
     * When true, initData covers the screen with the loading state. Pull-to-refresh clears it so
     * only the refresh header shows.
     */
    private var showLoading = true

    // 列表 Adapter
    private val listAdapter: PastLotteryAdapter?
        get() = findViewById<RecyclerView>(R.id.mRvPastLottery)?.adapter as? PastLotteryAdapter

    override fun getLayoutId(): Int =
        R.layout.activity_pastlottery

    override fun initView() {
        findViewById<TitleBarView>(R.id.mTopBarView)?.setLeftClick {
            finish()
        }
        // The adapter must be attached before any response arrives, because listAdapter reads it
        // back by cast and results would otherwise be dropped.
        findViewById<RecyclerView>(R.id.mRvPastLottery)?.adapter = PastLotteryAdapter()
        findViewById<StatusView>(R.id.mStatusView)?.setConfig(
            StatusViewConfig.Builder().setRetryEnabled(true).setErrorClickListener {
                showLoading = true
                initData()
            }.setEmptyClickListener {
                showLoading = true
                initData()
            }.build()
        )

        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setOnRefreshListener(
            OnRefreshListener {
                showLoading = false
                // Restarting at page 1 makes the response replace the list rather than append to
                // it.
                pageNumber = 1
                // Clears the end-of-list flag set by finishLoadMoreWithNoMoreData so load-more
                // works again after a refresh.
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.resetNoMoreData()
                initData()
            })

        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setOnLoadMoreListener(
            OnLoadMoreListener {
                // Load-more skips initData, so it shows no loading state and loads no ad. It
                // requests whatever page pageNumber has already advanced to.
                loadAwardsHistory()
            })
    }

    override fun initData() {
        if (showLoading) {
            findViewById<StatusView>(R.id.mStatusView)?.showLoading()
        }
        loadAwardsHistory()
        // The ad request runs on every initData call, including retries and pull-to-refresh.
        loadTablePlaqueAd(this)
    }

    /**
     * 获取往期抽奖记录列表
     */
    private fun loadAwardsHistory() {
        addDisposable(
            NetworkManager.subscribeObservable(
                NetworkManager.getUrlServer().getAwardsHistory(pageNumber, pageSize),
                object : MySingleObserver<AwardsHistoryBean>() {
                    override fun onSuccessResult(bean: AwardsHistoryBean?) {
                        // For example, the first response for page 1 with 20 rows shows the
                        // content, replaces the list and leaves pageNumber at 2. A later empty
                        // page marks no more data.
                        val currentPage = pageNumber
                        val data = bean?.rows
                        if (currentPage == 1) {
                            if (CollectionUtils.isEmpty(bean?.rows)) {
                                findViewById<StatusView>(R.id.mStatusView)?.showEmpty()
                            } else {
                                findViewById<StatusView>(R.id.mStatusView)?.showContent()
                                listAdapter?.setList(bean?.rows)
                            }
                        } else {
                            if (data.isNullOrEmpty()) {
                                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMoreWithNoMoreData()
                            } else {
                                listAdapter?.addData(data)
                            }
                        }
                        // This runs after every success, even for an empty page.
                        pageNumber++
                    }

                    override fun onFailed(code: Int, msg: String?) {
                        // Only a failed first page shows the toast and error screen. A failed
                        // later page is silent and leaves pageNumber unchanged, so the next
                        // load-more asks for the same page again.
                        if (pageNumber == 1) {
                            showToast(msg)
                            findViewById<StatusView>(R.id.mStatusView)?.showError()
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Both indicators are stopped, because the same request path serves
                        // refresh and load-more.
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
                    }
                })
        )
    }
}
