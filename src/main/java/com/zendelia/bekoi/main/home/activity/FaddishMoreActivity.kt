/*
 * Lists ChoicenessAdapter items in a two-column grid with pull-to-refresh, load-more and a status
 * view, opening CommodityDetailsActivity for a tapped item. initData, pull-to-refresh and the
 * status view's empty and error retries all show loading where applicable and call presenter
 * loadData, while load-more calls loadMore. Pages arrive through the view callbacks showFirstPage,
 * which replaces the list, and showMoreData, which appends. Until initRecyclerView has installed
 * the adapter, getChoicenessAdapter returns null and arriving pages are not shown.
 */
package com.zendelia.bekoi.main.home.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import app.mine.collect.ChoicenessContract
import app.home.commodity.contract.ChoicenessPresenter
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.zendelia.base.BaseMvpActivity
import com.zendelia.bekoi.main.home.adapter.ChoicenessAdapter
import com.zendelia.bekoi.main.home.bean.IChoiceness
import kotlinx.android.synthetic.main.activity_faddishmore.*
import com.zendelia.rrsjl.R

class FaddishMoreActivity : BaseMvpActivity<ChoicenessContract.View, ChoicenessContract.Presenter>(), ChoicenessContract.View {

    /**
     * Builds an explicit intent with no extras, so the screen takes no arguments.
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, FaddishMoreActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_faddishmore
    }

    // The empty view is only shown until the first non-empty page has arrived
    private var isShowLoading = true

    /**
     * Returns null if the recycler view is missing or holds an adapter of another type.
     */
    private fun getChoicenessAdapter(): ChoicenessAdapter? {
        return this.faddishmore_recycler?.adapter as? ChoicenessAdapter
    }

    private fun initRecyclerView() {
        this.faddishmore_recycler?.layoutManager = GridLayoutManager(this, 2)
        val adapter = ChoicenessAdapter()
        this.faddishmore_recycler?.adapter = adapter

        adapter.onItemClick = {
            CommodityDetailsActivity.start(this, it.id, it.expectNum)

        }

    }


    override fun createPresenter(): ChoicenessContract.Presenter {
        return ChoicenessPresenter()
    }

    /**
     * Example: a first page of 6 items sets isShowLoading to false and shows content. A later
     * empty refresh still shows content, with the adapter emptied. An empty first page shows the
     * empty view.
     */
    override fun showFirstPage(data: MutableList<IChoiceness>?) {
        this.faddishmore_refresh?.finishRefresh()
        if (data.isNullOrEmpty() && isShowLoading) {
            this.faddishmore_status?.showEmpty()
        } else {
            isShowLoading = false
            this.faddishmore_status?.showContent()
        }
        this.getChoicenessAdapter()?.let {
            // Because let is inline, this returns from showFirstPage itself, so a null page leaves
            // the adapter's current items untouched.
            if (data == null) return
            // toMutableList copies the page, so the adapter does not hold the caller's list.
            it.setNewInstance(data.toMutableList())
            it.notifyDataSetChanged()
        }
    }

    /**
     * A null or empty page marks the footer as having no more data. finishLoadMore runs for every
     * result, and only a non-null page is appended.
     */
    override fun showMoreData(data: MutableList<IChoiceness>?) {
        if (data.isNullOrEmpty()) {
            this.faddishmore_refresh?.finishLoadMoreWithNoMoreData()
        }
        this.faddishmore_refresh?.finishLoadMore()
        if (data == null) return
        this.getChoicenessAdapter()?.let {
            it.addData(data)
            it.notifyDataSetChanged()
        }
    }

    override fun initData() {
        this.faddishmore_status?.showLoading()
        presenter?.loadData()
    }

    override fun initView() {
        this.faddishmore_title?.setLeftClick {
            finish()
        }
        initRecyclerView()
        this.faddishmore_refresh?.setOnRefreshListener {
            // Clears the no-more-data state set in showMoreData, so load-more works again after a
            // refresh.
            this.faddishmore_refresh?.resetNoMoreData()
            presenter?.loadData()
        }

        this.faddishmore_refresh?.setOnLoadMoreListener {
            presenter?.loadMore()
        }
        this.faddishmore_status?.setConfig(
            StatusViewConfig.Builder().setRetryEnabled(true).setEmptyClickListener {
                this.faddishmore_status?.showLoading()
                presenter?.loadData()
            }.setErrorClickListener {
                this.faddishmore_status?.showLoading()
                presenter?.loadData()
            }.setRetryEnabled(true).build()
        )

        // Jumps to the first item without smooth scrolling.
        this.faddishmore_top?.setOnClickListener {
            faddishmore_recycler?.scrollToPosition(0)
        }
    }


}
