/*
 * Each tab has its own RecyclerView, StatusView and SmartRefreshLayout. The hot list is served by
 * operatorPresenter, and the latest list by issuePresenter with uId and issueNumber. selectTab
 * swaps the visible status view and the tab colours, and uses the loaded flags so that each list
 * is loaded only once until reloadData clears them. The presenters call back with a first page
 * (showList, showIssues), with further pages (appendList, appendIssues) and with the pendant
 * (showOperator). Both presenters are attached in onCreate and are released and detached in
 * onDestroy.
 */
package com.zendelia.bekoi.main.square

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.contract.IssueListContract
import app.contract.IssueListPresenter
import app.contract.OperatorListContract
import app.contract.OperatorListPresenter
import app.lottery.data.issue.IssueItem
import app.lottery.data.operator.OperatorItem
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.base.BaseFragment
import com.zendelia.bekoi.main.square.adapter.SquareHotAdapter
import com.zendelia.bekoi.main.square.adapter.SquareNewAdapter
import com.zendelia.bekoi.view.operator.OperatorBean
import com.zendelia.bekoi.view.operator.OperatorFloatView
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.zendelia.rrsjl.R

/**
 * The square (广场): the hot posts (tab 0) and the latest drawn issues (tab 1), each a paged list
 * with pull-to-refresh, and the pendant of the list refreshed last.
 *
 * The tab shown first, and the user ("uId") and issue ("issueNumber") the latest list is narrowed
 * to, come from the setters (SquareActivity) or from the tab's arguments of the same names; an
 * empty uid or an issue number of -1 narrows nothing. A list loads when its tab is first shown.
 */
class SquareFragment : BaseFragment(), IssueListContract.View, OperatorListContract.View {

    private var position = 0
    private var uId = ""
    private var issueNumber = -1L

    private val issuePresenter = IssueListPresenter()
    private val operatorPresenter = OperatorListPresenter()
    private val hotAdapter = SquareHotAdapter()
    private val newAdapter = SquareNewAdapter()
    /**
     * One flag per tab index, set before the request, so a failed load is not tried again by
     * switching tabs; the retry is the status view tap or a pull.
     */
    private val loaded = BooleanArray(2)

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setUid(uId: String) {
        this.uId = uId
    }

    fun setIssueNumber(issueNumber: Long) {
        this.issueNumber = issueNumber
    }

    override fun getLayoutId(): Int = R.layout.fragment_square

    override fun readArguments() {
        arguments?.let {
            // An argument overrides a setter only when its key is present, because each getter
            // falls back to the current value.
            position = it.getInt(POSITION, position)
            uId = it.getString(UID) ?: uId
            issueNumber = it.getLong(ISSUE_NUMBER, issueNumber)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached in onCreate rather than with the view, so callbacks that arrive without a view
        // fall through the view?. lookups.
        issuePresenter.attachView(this)
        operatorPresenter.attachView(this)
    }

    override fun initView() {
        view?.findViewById<RecyclerView>(R.id.square_hot_list)?.adapter = hotAdapter
        view?.findViewById<RecyclerView>(R.id.square_new_list)?.adapter = newAdapter
        // Tapping the error or the empty state loads the first page again.
        view?.findViewById<StatusView>(R.id.square_hot_status)?.setConfig(
            StatusViewConfig.Builder().setRetryEnabled(true)
                .setErrorClickListener { refreshList(TAB_HOT) }
                .setEmptyClickListener { refreshList(TAB_HOT) }
                .build()
        )
        view?.findViewById<StatusView>(R.id.square_new_status)?.setConfig(
            StatusViewConfig.Builder().setRetryEnabled(true)
                .setErrorClickListener { refreshList(TAB_NEW) }
                .setEmptyClickListener { refreshList(TAB_NEW) }
                .build()
        )
    }

    override fun initListeners() {
        view?.findViewById<View>(R.id.square_tab_hot)?.setOnClickListener { selectTab(TAB_HOT) }
        view?.findViewById<View>(R.id.square_tab_new)?.setOnClickListener { selectTab(TAB_NEW) }
        view?.findViewById<SmartRefreshLayout>(R.id.square_hot_refresh)?.apply {
            setOnRefreshListener { operatorPresenter.refreshOperators() }
            setOnLoadMoreListener { operatorPresenter.loadOperators() }
        }
        view?.findViewById<SmartRefreshLayout>(R.id.square_new_refresh)?.apply {
            // Refresh and load-more send the same uId and issueNumber, so paging stays inside the
            // narrowed list.
            setOnRefreshListener { issuePresenter.refreshIssues(uId, issueNumber) }
            setOnLoadMoreListener { issuePresenter.loadIssues(uId, issueNumber) }
        }
    }

    override fun reloadData() {
        // Clears both flags so each tab loads again when it is next shown; the current tab is
        // forced to load now.
        loaded.fill(false)
        selectTab(position, true)
    }

    /** Shows tab [tab] (0 hot, 1 latest), loading its list the first time. */
    private fun selectTab(tab: Int, force: Boolean = false) {
        // Tapping the tab already shown and loaded does nothing; force (from reloadData) gets past
        // this check.
        if (tab == position && !force && loaded[tab]) return
        // Turns any value other than 1 into 0, so position is always a valid tab index.
        position = if (tab == TAB_NEW) TAB_NEW else TAB_HOT
        view?.findViewById<View>(R.id.square_hot_status)?.visibility = if (position == TAB_HOT) View.VISIBLE else View.GONE
        view?.findViewById<View>(R.id.square_new_status)?.visibility = if (position == TAB_NEW) View.VISIBLE else View.GONE
        view?.findViewById<TextView>(R.id.square_tab_hot)?.setTextColor(tabColor(position == TAB_HOT))
        view?.findViewById<TextView>(R.id.square_tab_new)?.setTextColor(tabColor(position == TAB_NEW))
        if (!loaded[position]) {
            // The flag is set before the request, so a tab that is shown again while loading does
            // not send a second request.
            loaded[position] = true
            refreshList(position)
        }
    }

    /**
     * Needs the fragment to be attached, because requireContext throws otherwise.
     */
    private fun tabColor(selected: Boolean) =
        ContextCompat.getColor(requireContext(), if (selected) R.color.color_FF3333 else R.color.color_333333)

    private fun refreshList(tab: Int) {
        if (tab == TAB_NEW) {
            view?.findViewById<StatusView>(R.id.square_new_status)?.showLoading()
            issuePresenter.refreshIssues(uId, issueNumber)
        } else {
            view?.findViewById<StatusView>(R.id.square_hot_status)?.showLoading()
            operatorPresenter.refreshOperators()
        }
    }

    override fun showOperator(data: OperatorBean?) {
        view?.findViewById<OperatorFloatView>(R.id.square_operator)?.setData(data?.pendant?.firstOrNull())
    }

    override fun showList(data: MutableList<OperatorItem>?, isSuccess: Boolean) {
        val refresh = view?.findViewById<SmartRefreshLayout>(R.id.square_hot_refresh)
        refresh?.finishRefresh()
        // A refresh allows load-more again after an earlier "no more data".
        refresh?.resetNoMoreData()
        // hasContent is measured before setList, so a failed refresh keeps the old rows and leaves
        // the status as it was.
        showFirstPage(view?.findViewById(R.id.square_hot_status), data, isSuccess, hotAdapter.data.isNotEmpty())
        if (isSuccess) hotAdapter.setList(data)
    }

    override fun appendList(data: MutableList<OperatorItem>?, isSuccess: Boolean) {
        val refresh = view?.findViewById<SmartRefreshLayout>(R.id.square_hot_refresh)
        when {
            // A failed page keeps the rows and marks the load as failed, so the next gesture tries
            // again.
            !isSuccess -> refresh?.finishLoadMore(false)
            // An empty page ends paging.
            data.isNullOrEmpty() -> refresh?.finishLoadMoreWithNoMoreData()
            else -> {
                refresh?.finishLoadMore()
                hotAdapter.addData(data)
            }
        }
    }

    override fun showIssues(data: MutableList<IssueItem>?, total: Int, isSuccess: Boolean) {
        val refresh = view?.findViewById<SmartRefreshLayout>(R.id.square_new_refresh)
        refresh?.finishRefresh()
        refresh?.resetNoMoreData()
        showFirstPage(view?.findViewById(R.id.square_new_status), data, isSuccess, newAdapter.data.isNotEmpty())
        if (!isSuccess) return
        newAdapter.setList(data)
        // For example, with total 25, a first page of 20 leaves load-more open; with total 20,
        // paging ends at once.
        if (newAdapter.data.size >= total) refresh?.finishLoadMoreWithNoMoreData()
    }

    override fun appendIssues(data: MutableList<IssueItem>?, total: Int, isSuccess: Boolean) {
        val refresh = view?.findViewById<SmartRefreshLayout>(R.id.square_new_refresh)
        if (!isSuccess) {
            refresh?.finishLoadMore(false)
            return
        }
        if (!data.isNullOrEmpty()) newAdapter.addData(data)
        // For example, 20 rows plus a page of 5 with total 25 ends paging, as does an empty page.
        if (data.isNullOrEmpty() || newAdapter.data.size >= total) {
            refresh?.finishLoadMoreWithNoMoreData()
        } else {
            refresh?.finishLoadMore()
        }
    }

    /**
     * An empty first page shows the empty state; a failed one the error state, unless the list
     * already [hasContent], which then stays.
     */
    private fun showFirstPage(statusView: StatusView?, data: List<Any>?, isSuccess: Boolean, hasContent: Boolean) {
        when {
            // A failed page over a list that has rows leaves the status unchanged.
            !isSuccess -> if (!hasContent) statusView?.showError()
            data.isNullOrEmpty() -> statusView?.showEmpty()
            else -> statusView?.showContent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenters' lists are released first, and then they are detached from this view.
        issuePresenter.releaseIssues()
        operatorPresenter.releaseOperators()
        issuePresenter.detachView()
        operatorPresenter.detachView()
    }

    companion object {
        private const val TAB_HOT = 0
        private const val TAB_NEW = 1
        private const val POSITION = "position"
        private const val UID = "uId"
        private const val ISSUE_NUMBER = "issueNumber"
    }
}
