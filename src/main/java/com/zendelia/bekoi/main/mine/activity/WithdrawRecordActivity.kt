/*
 * Shows the user's withdrawal records as a paged list fetched from the server. loadRecords is the
 * only fetch path: on page 1 its handler switches the status view or replaces the list, and on
 * later pages it appends rows or marks the end. Pull-to-refresh, taps on the empty and error
 * views, and an event bus message all reload from page 1, while load-more moves pageNumber forward
 * first. pageNumber and showLoading are shared state that each caller sets before fetching.
 */
package com.zendelia.bekoi.main.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.zendelia.base.BaseActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.mine.adapter.WithdrawRecordAdapter
import com.zendelia.bekoi.main.mine.bean.WithdrawalRecordDataBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R

import app.network.NetworkManager
import com.zendelia.base.event.EventMessage
import com.zendelia.rrsjl.R.id as Id
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 提现记录页面
 *
 * @packageName: com.zendelia.bekoi.main.mine.activity
 **/
class WithdrawRecordActivity : BaseActivity() {
    /**
     * The intent carries no extras; all data comes from the request in loadRecords.
     */
    companion object {
        /**
         * 启动此页面
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, WithdrawRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Records asked for per request; nothing here changes it.
     */
    private var pageSize = 20
    /**
     * 1-based page for the next request; page 1 replaces the list, any higher page appends to it.
     */
    private var pageNumber = 1
    /**
     * Decides whether initData covers the list with the loading view; pull-to-refresh clears it so
     * only the refresh header animates.
     */
    private var showLoading = true

    /**
     * Looks the adapter up through the view on each call and gives null if the RecyclerView is
     * missing or holds another adapter type, so callers skip the update silently.
     */
    private fun findRecordAdapter(): WithdrawRecordAdapter? {
        return findViewById<RecyclerView>(Id.recyclerView)?.adapter as? WithdrawRecordAdapter
    }

    /**
     * Requests whatever pageNumber holds when it is called, so callers must set it first; the
     * subscription is passed to addDisposable.
     */
    private fun loadRecords() {
        addDisposable(
            NetworkManager.subscribeObservable(
                NetworkManager.urlServer.getWithdrawHistory(pageNumber, pageSize),
                object : MySingleObserver<List<WithdrawalRecordDataBean>?>() {
                    override fun onSuccessResult(data: List<WithdrawalRecordDataBean>?) {
                        if (pageNumber == 1) { //第一页
                            if (CollectionUtils.isEmpty(data)) { //数据为空
                                findViewById<StatusView>(Id.statusView)?.showEmpty()
                            } else {
                                findViewById<StatusView>(Id.statusView)?.showContent()
                                findRecordAdapter()?.setList(data)
                            }
                        } else {
                            // A later page with no rows ends paging: load-more stays off until a
                            // refresh calls resetNoMoreData.
                            if (data.isNullOrEmpty()) {
                                findViewById<SmartRefreshLayout>(Id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                            } else {
                                findRecordAdapter()?.addData(data)
                            }
                        }
                    }

                    override fun onFailed(code: Int, msg: String?) {
                        if (pageNumber == 1) {
                            showToast(msg)
                            //第一页加载失败
                            findViewById<StatusView>(Id.statusView)?.showError()
                        }
                        // Undoes the increment from onLoadMore, so a failed page 3 leaves
                        // pageNumber at 2 and the next load-more asks for page 3 again.
                        if (pageNumber > 1) pageNumber--
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Both indicators are stopped, so whichever gesture started the request is
                        // ended.
                        findViewById<SmartRefreshLayout>(Id.refreshLayout)?.finishRefresh()
                        findViewById<SmartRefreshLayout>(Id.refreshLayout)?.finishLoadMore()
                    }
                }
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw_record
    }

    /**
     * Also the reload entry for refresh and status view taps; it does not reset pageNumber itself.
     */
    override fun initData() {
        if (showLoading) {
            findViewById<StatusView>(Id.statusView)?.showLoading()
        }
        loadRecords()
    }

    override fun initView() {
        // Paired with the unregister in onDestroy, so onRefreshEvent only runs while the screen is
        // alive.
        EventBus.getDefault().register(this)

        findViewById<TitleBarView>(Id.recordTitleBar)?.setLeftClick {
            finish()
        }
        findViewById<TitleBarView>(Id.recordTitleBar)?.setTitle("提现记录")

        val recordAdapter = WithdrawRecordAdapter()
        findViewById<RecyclerView>(Id.recyclerView)?.adapter = recordAdapter
        findViewById<RecyclerView>(Id.recyclerView)?.setBackgroundResource(R.color.white)
        findViewById<StatusView>(Id.statusView)?.setConfig(StatusViewConfig.Builder()
            .setRetryEnabled(true)
            .showErrorRetry(false)
            .setEmptyClickListener(object : View.OnClickListener {
                // Empty and error views appear only for page 1, so pageNumber is already 1 when
                // either tap reloads.
                override fun onClick(v: View?) {
                    showLoading = true
                    initData()
                }

            })
            .setErrorClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showLoading = true
                    initData()
                }

            })
            .build()
        )

        findViewById<SmartRefreshLayout>(Id.refreshLayout)?.setOnRefreshListener { refreshLayout ->
            showLoading = false
            pageNumber = 1
            // Clears a no-more-data state left by earlier paging, so load-more works again after
            // the refresh.
            findViewById<SmartRefreshLayout>(Id.refreshLayout)?.resetNoMoreData()
            initData()
        }
        findViewById<SmartRefreshLayout>(Id.refreshLayout)?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNumber++
                loadRecords()
            }

        })

        recordAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // A row that is not a WithdrawalRecordDataBean yields a null status and null
                // withdrawMode, so it falls through to the detail screen with a null withdrawId.
                when ((adapter.getItem(position) as? WithdrawalRecordDataBean)?.status) {
                    //状态为4时不跳转
                    4 -> {
                    }
                    else -> {
                        //提现方式为1时，进入提现成功界面
                        if ((adapter.getItem(position) as? WithdrawalRecordDataBean)?.withdrawMode == 1) {
                            // Opens with no extras, so every such record leads to the same fixed
                            // success screen.
                            ActivityUtils.startActivity(WithdrawalSucceedActivity::class.java)
                        } else {
                            Intent(this@WithdrawRecordActivity, WithdrawDetailActivity::class.java).also {
                                it.putExtra("withdrawId", (adapter.getItem(position) as? WithdrawalRecordDataBean)?.id)
                                startActivity(it)
                            }
                        }

                    }
                }
            }
        })
    }

    @Subscribe
    fun onRefreshEvent(event: EventMessage) {
        // Only code 9 reloads, from page 1, so the response replaces the list.
        if (event.type == 9) {
            pageNumber = 1
            loadRecords()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
