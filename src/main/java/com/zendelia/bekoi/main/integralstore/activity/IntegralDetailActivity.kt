/*
 * Shows a points balance in a list header and a paged list of detail entries, with
 * pull-to-refresh, load-more and a loading/error status view. initView builds the list and header
 * and wires refresh, load-more and retry to the presenter. initData then shows the loading view
 * and asks the presenter to refresh. The presenter answers through showIntegral, which replaces
 * the whole list and fills the header, or through appendIntegral, which adds a page.
 */
package com.zendelia.bekoi.main.integralstore.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendelia.rrsjl.R.id
import app.shared.core.main.integral.store.IntegralContract
import app.shared.core.main.integral.store.IntegralPresenter
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.zendelia.base.BaseMvpActivity
import com.zendelia.bekoi.main.integralstore.adapter.IntegralDetailAdapter
import com.zendelia.bekoi.main.integralstore.bean.IIntegral
import kotlinx.android.synthetic.main.activity_integraldetail.*

class IntegralDetailActivity: BaseMvpActivity<IntegralContract.View, IntegralContract.Presenter>(), IntegralContract.View {

    private var headView: View? = null
    // Stays true until the first non-null result arrives. Until then a null result shows the error
    // view; after that, a null result keeps the content shown.
    private var isShowLoading = true

    override fun getLayoutId(): Int {
        return com.zendelia.rrsjl.R.layout.activity_integraldetail
    }

    // Null when the list has no adapter or it is not an IntegralDetailAdapter, so the adapter
    // calls that follow are then skipped.
    private fun getDetailAdapter() = recyclerView?.adapter as? IntegralDetailAdapter

    override fun createPresenter(): IntegralContract.Presenter = IntegralPresenter()

    // When boolean is true and the page is null or has no details, the footer is marked as having
    // no more data; otherwise only the load-more spinner is stopped.
    override fun appendIntegral(data: IIntegral?, boolean: Boolean) {
        //没有数据，结束加载更多
        if (boolean && data?.details.isNullOrEmpty()) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout?.finishLoadMore()
        }
        //取出adapter
        val adapter = getDetailAdapter()
        if (data != null) {
            data.details?.let { adapter?.addData(it) }
        }

    }

    override fun showIntegral(data: IIntegral?, boolean: Boolean) {
        refreshLayout?.finishRefresh()
        if (data == null && isShowLoading) {
            statusView?.showError()
        } else {
            isShowLoading = false
            statusView?.showContent()
        }

        if (data != null) {
            // Header views are looked up on each call; headView is null only before initView runs.
            headView?.findViewById<TextView>(id.balanceText)?.text = data.balance
            // The tip is only shown while there are no details
            val tipVisibility = if (data.details.isNullOrEmpty()) View.VISIBLE else View.GONE
            headView?.findViewById<ImageView>(id.tipImage)?.visibility = tipVisibility
            headView?.findViewById<TextView>(id.tipText)?.visibility = tipVisibility

            //取出adapter
            val adapter = getDetailAdapter()
            //设置数据
            adapter?.setNewInstance(data.details?.toMutableList())

            adapter?.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        statusView?.showLoading()
        // The result arrives later through showIntegral, which replaces the loading view.
        presenter?.refresh()
    }

    override fun initData() = showLoading()

    override fun initView() {
        titleBar?.setLeftClick {
            finish()
        }

        recyclerView?.layoutManager = LinearLayoutManager(this)

        val adapter = IntegralDetailAdapter()

        // Inflated without a parent and added as the header before the adapter is attached to the
        // list.
        headView = LayoutInflater.from(this).inflate(com.zendelia.rrsjl.R.layout.layout_integral_detail_head_view, null)

        // headView was assigned just above, so it is not null here.
        adapter.addHeaderView(headView!!)

        recyclerView?.adapter = adapter
        //设置刷新事件
        refreshLayout?.setOnRefreshListener {
            // Clears the no-more-data state that appendIntegral may have set, so loading more
            // works again after a refresh.
            refreshLayout?.resetNoMoreData()
            presenter?.refresh()
        }

        refreshLayout?.setOnLoadMoreListener {
            presenter?.loadMore()
        }

        // The empty state is disabled. Clicking the error view shows loading again and repeats the
        // refresh.
        statusView?.setConfig(
            StatusViewConfig.Builder()
                .setRetryEnabled(true)
                .setEmptyEnabled(false)
                .setErrorClickListener(View.OnClickListener {
                    statusView?.showLoading()
                    presenter?.refresh()
                })
                .setEmptyClickListener(View.OnClickListener {
                    statusView?.showLoading()
                    presenter?.refresh()
                })
                .setErrorClickListener(View.OnClickListener {
                    statusView?.showLoading()
                    presenter?.refresh()
                }).build()
        )
    }

    companion object Launcher {

        /**
         * Uses an explicit class intent with no extras, so the screen always loads its own data.
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, IntegralDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}
