/*
 * Lists one type of integral record and supports pull-to-refresh and load-more. initData calls
 * loadData, which shows the loading state and asks the presenter to refresh for the stored type.
 * The presenter answers a refresh with setRecords and a load-more with addRecords. Those callbacks
 * end the refresh or load-more animation, switch the status view between error, empty and content,
 * and feed the adapter. The isShowLoading flag is shared across calls, so the error screen can
 * appear only until the first non-error refresh.
 */
package com.zendelia.bekoi.main.integralstore.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendelia.base.BaseMvpFragment
import com.zendelia.bekoi.main.integralstore.adapter.IntegralRecordListAdapter
import com.zendelia.bekoi.main.integralstore.bean.IIntegralRecord
import com.zendelia.rrsjl.R
import app.integral.store.IntegralRecordContract
import app.integral.store.IntegralRecordPresenter
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import kotlinx.android.synthetic.main.fragment_integralrecord.*

class IntegralRecordFragment: BaseMvpFragment<IntegralRecordContract.View, IntegralRecordContract.Presenter>(), IntegralRecordContract.View{
    companion object {
        private const val ARG_TYPE = "type"

        /**
         * The type is stored in the arguments bundle rather than a field, so it survives fragment
         * recreation. readArguments copies it back into type.
         */
        fun newInstance(type: Int) : IntegralRecordFragment {
            val args = Bundle()
            args.putInt(ARG_TYPE, type)
            val fragment = IntegralRecordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var type: Int = 0
    // Stays true until setRecords first takes its non-error branch.
    private var isShowLoading = true

    override fun getLayoutId(): Int{
        return R.layout.fragment_integralrecord
    }

    override fun createPresenter(): IntegralRecordContract.Presenter {
        return IntegralRecordPresenter()
    }

    override fun readArguments() {
        // Missing arguments give 0, the same value as the invalid page.
        type = arguments?.getInt(ARG_TYPE) ?: 0
    }

    override fun initView(){
        rv_integral_record?.apply {
            // With no context, this return exits initView itself, so the adapter, refresh
            // listeners and status config below are not set.
            layoutManager = LinearLayoutManager(this@IntegralRecordFragment.context ?: return)
        }
        rv_integral_record?.adapter = IntegralRecordListAdapter()
        srl_integral_record?.setOnRefreshListener {
            // Clears any no-more-data state left by addRecords before the first page is fetched
            // again.
            srl_integral_record?.resetNoMoreData()
            presenter?.refresh(type)
        }
        srl_integral_record?.setOnLoadMoreListener {
            presenter?.loadMore(type)
        }
        // Retrying from the error view goes through loadData, so the loading state shows again
        // before the refresh.
        sv_integral_record?.setConfig(
                StatusViewConfig.Builder()
                        .setRetryEnabled(true)
                        .setEmptyClickable(false)
                        .setErrorClickListener(View.OnClickListener {
                            loadData()
                        })
                        .setEmptyClickListener(View.OnClickListener {
                            loadData()
                        })
                        .build()
        )
    }

    override fun initListeners(){
    }

    override fun initData() {
        loadData()
    }

    private fun loadData() {
        sv_integral_record?.showLoading()
        presenter?.refresh(type)
    }

    override fun setRecords(
            data: MutableList<IIntegralRecord>?,
            hasNoData: Boolean
    ) {
        srl_integral_record?.finishRefresh()
        when {
            // A null list shows the error screen only before any non-error result. After one, a
            // null list falls through and shows the empty view instead.
            data == null && isShowLoading -> {
                sv_integral_record?.showError()
            }
            else -> {
                isShowLoading = false
                if (data.isNullOrEmpty()) {
                    sv_integral_record?.showEmpty()
                } else {
                    sv_integral_record?.showContent()
                }
            }
        }

        // The rows are replaced only when a list arrives, so a null refresh leaves the earlier
        // rows in the adapter.
        if (data != null) {
            getRecordAdapter()?.setNewInstance(data)
        }
    }

    override fun addRecords(data: MutableList<IIntegralRecord>?, hasNoData: Boolean) {
        when {
            // If hasNoData is true and 3 items arrive, finishLoadMore runs and load-more stays
            // enabled. Only an empty or null page marks the end.
            hasNoData && data.isNullOrEmpty() -> {
                srl_integral_record?.finishLoadMoreWithNoMoreData()
            }
            else -> {
                srl_integral_record?.finishLoadMore()
            }
        }

        getRecordAdapter()?.apply {
            if (data != null) {
                addData(data)
            }
        }
    }

    private fun getRecordAdapter(): IntegralRecordListAdapter? {
        // The as? cast yields null when the view or adapter is absent, and callers then skip the
        // adapter update.
        return rv_integral_record?.adapter as? IntegralRecordListAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
