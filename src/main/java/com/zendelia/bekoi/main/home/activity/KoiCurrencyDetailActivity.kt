/*
 * Shows a koi coin balance and a paged list of its detail entries. Loads go through a presenter,
 * and results come back through showDetail and showMoreDetail. initView wires the title bar, a
 * RecyclerView whose adapter carries an inflated header holding the balance, pull-to-refresh and
 * load-more on the refresh layout, and retry clicks on the status view. initData then shows the
 * loading state and asks the presenter for the first page. Refresh and retry call loadData, whose
 * result replaces the list, while load-more calls loadMore, whose result is appended after the
 * existing rows.
 */
package com.zendelia.bekoi.main.home.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.base.BaseMvpActivity
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.home.adapter.KoiCurrencyDetailAdapter
import com.zendelia.bekoi.main.home.bean.Detail
import com.zendelia.bekoi.main.home.bean.KoiCurrencyDetail
import com.zendelia.bekoi.main.home.view.KoiCurrencyExplainDialog
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R
import com.zendelia.bekoi.main.home.presenter.KoiCurrencyPresenter
import com.zendelia.bekoi.main.home.presenter.KoiCurrencyContract
import com.zendelia.bekoi.R.id as MainIds
import com.zendelia.bekoi.view.status_view.StatusViewConfig

class KoiCurrencyDetailActivity : BaseMvpActivity<KoiCurrencyContract.View, KoiCurrencyContract.Presenter>(), KoiCurrencyContract.View {
    /**
     * Inflated and attached as the adapter header in initView; until then it is null and
     * showDetail skips setting the balance.
     */
    private var headView: View? = null

    override fun createPresenter(): KoiCurrencyContract.Presenter {
        return KoiCurrencyPresenter()
    }

    /**
     * Finishes the refresh spinner first, then picks the status: a null result while isShowLoading
     * is still true shows the error state, and anything else clears the flag and shows content, so
     * later null results keep the list visible. A non-null result writes balance into the header
     * and replaces the whole list, using an empty list when details is null.
     */
    override fun showDetail(detail: KoiCurrencyDetail?, isRefresh: Boolean) {
        findViewById<SmartRefreshLayout>(MainIds.koi_currency_refresh)?.finishRefresh()
        if (detail == null && isShowLoading) {
            findViewById<StatusView>(MainIds.koi_currency_status)?.showError()
        } else {
            isShowLoading = false
            findViewById<StatusView>(MainIds.koi_currency_status)?.showContent()
        }
        detail?.run {
            headView?.findViewById<TextView>(MainIds.koi_currency_balance)?.text = balance.toString()
            val dlist = this.details ?: ArrayList<Detail>()
            getDetailAdapter()?.run {
                setNewInstance(dlist.toMutableList())
                notifyDataSetChanged()
            }
        }
    }

    override fun showMoreDetail(detail: KoiCurrencyDetail?, isRefresh: Boolean) {
        // Load-more ends in the no-more-data state only when isRefresh is true and details is null
        // or empty; otherwise it just finishes, leaving further load-more enabled.
        if (isRefresh && (detail?.details.isNullOrEmpty())) {
            findViewById<SmartRefreshLayout>(MainIds.koi_currency_refresh)?.finishLoadMoreWithNoMoreData()
        } else {
            findViewById<SmartRefreshLayout>(MainIds.koi_currency_refresh)?.finishLoadMore()
        }
        val adapter = getDetailAdapter()
        if (adapter != null && detail != null) {
            // Appends after the existing rows; a null result or null details adds nothing.
            detail.details?.let { adapter.addData(it) }
        }
    }

    /**
     * Returns null when the RecyclerView or its adapter is missing or of another type, so callers
     * skip updating the list.
     */
    private fun getDetailAdapter(): KoiCurrencyDetailAdapter? {
        return findViewById<RecyclerView>(MainIds.koi_currency_rv)?.adapter?.let {
            if (it is KoiCurrencyDetailAdapter) {
                it
            } else {
                null
            }
        }
    }

    override fun initData() {
        findViewById<StatusView>(MainIds.koi_currency_status)?.showLoading()
        presenter?.loadData()
    }

    override fun initView() {
        findViewById<TitleBarView>(MainIds.koi_currency_title)?.setLeftClick {
            finish()
        }
        findViewById<TitleBarView>(MainIds.koi_currency_title)?.setRightClick {
            val fragment: BaseDialogFragment = KoiCurrencyExplainDialog(getString(R.string.description_of_koi_coin), getString(R.string.koi_currency_explain_content))
            fragment.show(supportFragmentManager, "")
        }
        findViewById<RecyclerView>(MainIds.koi_currency_rv)?.layoutManager = LinearLayoutManager(this)
        val adapter = KoiCurrencyDetailAdapter()
        val view = LayoutInflater.from(this).inflate(R.layout.layout_koicurrency_detail_head_view, null)
        headView = view
        adapter.addHeaderView(view)
        findViewById<RecyclerView>(MainIds.koi_currency_rv)?.adapter = adapter

        findViewById<SmartRefreshLayout>(MainIds.koi_currency_refresh)?.run {
            this.setOnRefreshListener {
                // Clears any earlier no-more-data state so load-more works again once the list is
                // reloaded.
                findViewById<SmartRefreshLayout>(MainIds.koi_currency_refresh)?.resetNoMoreData()
                presenter?.loadData()
            }
            this.setOnLoadMoreListener {
                presenter?.loadMore()
            }
        }

        findViewById<StatusView>(MainIds.koi_currency_status)?.apply {
            setConfig(StatusViewConfig.Builder().apply {
                setRetryEnabled(true)
                setErrorClickListener(View.OnClickListener {
                    findViewById<StatusView>(MainIds.koi_currency_status)?.showLoading()
                    presenter?.loadData()
                })
                setEmptyClickListener(View.OnClickListener {
                    findViewById<StatusView>(MainIds.koi_currency_status)?.showLoading()
                    presenter?.loadData()
                })
            }.build())
        }
    }

    // Stays true until a result arrives; an empty first result shows the error state.
    private var isShowLoading = true
    override fun getLayoutId(): Int {
        return R.layout.activity_koicurrencydetail
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent().apply {
                setClass(context, KoiCurrencyDetailActivity::class.java)
            }
            context.startActivity(intent)
        }
    }
}
