/*
 * Lists the user's join records through an MVP presenter and shows recommendations in a list below
 * them. initView creates a header view and places it at the top of that list, then wires header
 * taps, pull-to-refresh and the status view's retry actions. initData shows the loading state and
 * asks the presenter for data. The result arrives in showJoinRecords, which switches the status
 * view and fills the header.
 */
package com.zendelia.bekoi.main.mine.activity

import android.content.Context
import android.content.Intent

import com.zendelia.base.BaseMvpActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.draw.activity.HistoryDrawActivity
import com.zendelia.bekoi.main.mine.view.joinrecordview.JoinRecordItemView
import com.zendelia.bekoi.main.view.lovelyview.LovelyViewExamine as LovelyView
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R

import com.zendelia.rrsjl.R.id as Id
import app.mine.collect.JoinRecordContract
import app.mine.collect.JoinRecordPresenter
import app.mine.item.JoinRecordItem
import com.zendelia.bekoi.view.status_view.StatusViewConfig

class JoinRecordActivity : BaseMvpActivity<JoinRecordContract.View, JoinRecordContract.Presenter>(),
    JoinRecordContract.View {

    override fun createPresenter(): JoinRecordContract.Presenter = JoinRecordPresenter()
    /**
     * Created in initView and released in onDestroy; because it is nullable, a result that arrives
     * before initView simply skips setData.
     */
    private var headView: JoinRecordItemView? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent().setClass(context, JoinRecordActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_joinrecord

    override fun showJoinRecords(list: MutableList<JoinRecordItem>?) {
        // A null list means the error state and an empty list means the empty state; only a
        // non-empty list fills the header and reloads the recommendation list.
        when {
            list == null -> {
                findViewById<StatusView>(Id.join_record_status_view)?.showError()
            }

            list.isEmpty() -> {
                findViewById<StatusView>(Id.join_record_status_view)?.showEmpty()
            }

            else -> {
                findViewById<StatusView>(Id.join_record_status_view)?.showContent()
                headView?.setData(list)
                findViewById<LovelyView>(Id.join_record_lovely_view)?.reload(0L, 2, false)
            }
        }
    }

    /**
     * The head view and the recommendations are released before super.onDestroy, while the views
     * are still attached.
     */
    override fun onDestroy() {
        headView?.release()
        findViewById<LovelyView>(Id.join_record_lovely_view)?.release()
        super.onDestroy()
    }

    override fun initData() {
        findViewById<StatusView>(Id.join_record_status_view)?.showLoading()
        // Because the presenter is nullable, a missing presenter leaves the status view stuck on
        // loading.
        presenter?.loadData()
        ClickRecordUtil.recordPage("visit")
    }

    override fun initView() {
        findViewById<TitleBarView>(Id.join_record_title_bar)?.setLeftClick {
            finish()
        }
        // The header's refresh and the list's onRefreshListener both call loadData, so either one
        // triggers the same request, and the answer returns through showJoinRecords.
        headView = JoinRecordItemView(this).apply {
            setOnItemClick {
                HistoryDrawActivity.start(this@JoinRecordActivity, it.expectNum.toString(), !it.isShow, true)
            }
            setOnRefreshLister {
                presenter?.loadData()
            }
        }
        findViewById<LovelyView>(Id.join_record_lovely_view)?.apply {
            // The non-null assertion holds because headView is assigned just above in this same
            // method.
            addHeaderView(headView!!)
            setItemBgColorRes(R.color.white)
            onRefreshListener = {
                presenter?.loadData()
            }
        }
        findViewById<StatusView>(Id.join_record_status_view)?.setConfig(
            StatusViewConfig.Builder()
                .setRetryEnabled(true).setEmptyClickListener {
                    // A tap on the empty state opens MainActivity with 0 instead of retrying the
                    // load.
                    MainActivity.start(this, 0)
                }.setRetryEnabled(true).setErrorClickListener {
                    // A tap on the error state reruns initData, which shows loading again, reloads
                    // the data and records another page visit.
                    initData()
                }
                .setErrorClickListener {
                    initData()
                }.build()
        )

    }
}
