/*
 * Shows a refreshable, paged list of goods for the title and id passed in the launching intent.
 * initView reads those extras and wires the title bar, list, pull-to-refresh, load-more,
 * status-view retry and back-to-top. initData shows the loading state and asks the presenter for
 * the first page. showGoods replaces the list with a page, while showMoreGoods appends one.
 * Tapping an item opens it with PddUtils or TaobaoUtils, depending on its flags.
 */
package com.zendelia.bekoi.main.savemoney.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.main.module.savemoney.more.SaveMoneyMoreContract
import app.core.main.module.savemoney.more.SaveMoneyMorePresenter
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.zendelia.base.BaseMvpActivity
import com.zendelia.bekoi.main.savemoney.activity.adapter.GoodsMoreAdapter
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods
import com.zendelia.bekoi.utils.PddUtils
import com.zendelia.bekoi.utils.TaobaoUtils
import com.zendelia.rrsjl.R
import kotlinx.android.synthetic.main.activity_savemoneymore.*

class SaveMoneyMoreActivity : BaseMvpActivity<SaveMoneyMoreContract.View, SaveMoneyMorePresenter>(), SaveMoneyMoreContract.View {

    override fun createPresenter() = SaveMoneyMorePresenter()

    // Looked up from the RecyclerView on each access instead of being stored; it is null if there
    // is no view or if the adapter is another type.
    private val goodsAdapter: GoodsMoreAdapter?
        get() = recyclerView?.adapter as? GoodsMoreAdapter

    private var title: String = ""
    // Stays 0 when the intent carries no id extra, and is sent unchanged to every load call.
    private var goodsId = 0L

    // The empty view is shown only until the first non-empty page arrives
    private var isShowLoading = true

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_ID = "id"
        /**
         * The extra keys written here are the ones initView reads back.
         */
        fun start(context: Context, title: String, id: Long) {
            context.startActivity(Intent().apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_ID, id)
                setClass(context, SaveMoneyMoreActivity::class.java)
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_savemoneymore
    }

    override fun initView() {
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        goodsId = intent.getLongExtra(EXTRA_ID, 0L)

        titleBar?.setLeftClick {
            finish()
        }
        titleBar?.setTitle(title)

        initRecyclerView()

        refreshLayout?.setOnRefreshListener {
            // Clears a no-more-data state left by showMoreGoods; without this, load-more would
            // stay disabled after a refresh.
            refreshLayout?.resetNoMoreData()
            presenter?.loadGoods(goodsId)
        }
        refreshLayout?.setOnLoadMoreListener {
            presenter?.loadMoreGoods(goodsId)
        }

        // Tapping either the error view or the empty view shows loading again and reloads the
        // first page.
        statusView?.setConfig(
                StatusViewConfig.Builder()
                        .setRetryEnabled(true)
                        .setErrorClickListener(View.OnClickListener {
                            statusView?.showLoading()
                            presenter?.loadGoods(goodsId)
                        })
                        .setEmptyClickListener(View.OnClickListener {
                            statusView?.showLoading()
                            presenter?.loadGoods(goodsId)
                        })
                        .setRetryEnabled(true)
                        .build()
        )
        backToTop?.setOnClickListener {
            recyclerView?.scrollToPosition(0)
        }
    }

    override fun initData() {
        statusView?.showLoading()
        presenter?.loadGoods(goodsId)
    }

    override fun showGoods(list: List<ISMGoods>?) {
        refreshLayout?.finishRefresh()
        // For example, an empty first response shows the empty view. After any non-empty page, a
        // later empty refresh shows the content view with an empty list instead.
        if (list.isNullOrEmpty() && isShowLoading) {
            statusView?.showEmpty()
        } else {
            isShowLoading = false
            statusView?.showContent()
        }

        goodsAdapter?.let {
            // When the list is null, `return` leaves showGoods, so the adapter keeps its old
            // items.
            it.setNewInstance(list?.toMutableList() ?: return)
            it.notifyDataSetChanged()
        }
    }

    override fun showMoreGoods(list: List<ISMGoods>?) {
        // A null or empty page ends paging. finishLoadMore is still called afterwards in every
        // case.
        if (list.isNullOrEmpty()) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }
        refreshLayout?.finishLoadMore()
        if (list != null) {
            goodsAdapter?.let {
                it.addData(list)
                it.notifyDataSetChanged()
            }
        }
    }

    private fun initRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(this)

        val adapter = GoodsMoreAdapter()
        recyclerView?.adapter = adapter

        // Items with neither flag set do nothing when tapped.
        adapter.onItemClick = {
            when {
                it.isSmPdd -> PddUtils.openPddPage(this, it.smId)
                it.isSmTaoBao -> TaobaoUtils.openTaobao(this, it.smId)
            }
        }
    }
}
