/*
 * Builds the user's own page: a list (lovelyView) with a MineHeadView header, wrapped in a status
 * view for loading, empty and error states. refreshData clears two success flags, checks the
 * network, asks the presenter for profile info and operator content, and requests popups. The
 * presenter answers through showMineInfo and showOperator; each sets its own flag, and exposure
 * tracking runs only once both have arrived. The popup reply is narrowed to "OpenReward" dialogs,
 * which are queued through DialogManager. EventBus messages, pull-to-refresh and status-view
 * clicks all go back through refreshData, and the showLoading and isLoadLovely flags steer each
 * reload.
 */
package com.zendelia.bekoi.main.mine

import android.util.Log
import com.zendelia.base.event.EventMessage
import app.network.NetworkManager
import app.core.main.page.PageLifecycle
import app.mine.MineContract
import app.mine.MinePresenter
import app.ui.dialog.MineItem
import lib.base.business.module.bean.FlowCard
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.zendelia.base.BaseMvpFragment
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.bean.MineInfoBean
import com.zendelia.bekoi.main.home.bean.PopupBean
import com.zendelia.bekoi.main.home.view.KoiCurrencyExplainDialog
import com.zendelia.bekoi.main.mine.view.mineheadview.MineHeadView
import com.zendelia.bekoi.main.view.opendrawdialog.OpenDrawData
import com.zendelia.bekoi.main.view.opendrawdialog.OpenDrawDialog
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.DateUtil
import com.zendelia.bekoi.utils.DialogManager
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.operator.OperatorBean
import com.zendelia.bekoi.view.operator.ViewShowCountUtils
import com.zendelia.rrsjl.R
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MineFragment : BaseMvpFragment<MineContract.View, MineContract.MinePresenter>(), MineContract.View,
    PageLifecycle {

    private var headView: MineHeadView? = null
    private var operatorBean: OperatorBean? = null

    /**
     * Set by showMineInfo and showOperator and cleared by refreshData, so trackExposure waits for
     * both replies of the current refresh.
     */
    private var mineInfoSuccess = false
    private var operatorSuccess = false
    /**
     * When false, refreshData skips the loading state. Pull-to-refresh, event type 7 and lazy load
     * clear it, and the status-view retry clicks set it again.
     */
    private var showLoading = true
    /**
     * Makes the next showMineInfo call reload lovelyView once, then clears itself.
     */
    private var isLoadLovely = true


    /**
     * Runs after each reply but tracks only after the second, so the staggered list is tracked
     * once per refresh when both arrive.
     */
    private fun trackExposure() {
        if (operatorSuccess && mineInfoSuccess) {
            ViewShowCountUtils.trackViews(headView?.findViewById(R.id.rv_staggered))
        }
    }

    private fun createOpenDrawDialog(data: OpenDrawData?): BaseDialogFragment? {
        // Yesterday's date: current time minus 86,400,000 ms, formatted yyyyMMdd. With the user id
        // appended, it forms the key checked in showJoinRecord.
        val date = DateUtil.stampToDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24, "yyyyMMdd")
        // 检查是否弹出过
        if (PreferenceStorage.showJoinRecord.contains(date + "_" + PreferenceStorage.userId)) return null
        // A null payload gives no dialog.
        return data?.let { OpenDrawDialog(it) }
    }

    private fun requestPopupList() {
        addDisposable(NetworkManager.subscribeObservable(
            NetworkManager.urlServer.popupList("me_popup"),
            object : MySingleObserver<MutableList<PopupBean>>() {
                override fun onSuccessResult(data: MutableList<PopupBean>?) {
                    showPopups(data)
                }

                override fun onFailed(code: Int, msg: String?) {
                    showPopups(null)

                }

            }
        ))
    }

    /**
     * A failed request passes null, so nothing is shown. The `return` inside apply leaves the
     * whole function when there is no fragmentManager.
     */
    private fun showPopups(data: List<PopupBean>?) {
        data?.apply {
            val fragmentManager = fragmentManager ?: return
            this.reversed().forEachIndexed { index, bean ->
                // 仅处理开奖弹窗
                val dialog = when (bean.popupType) {
                    "OpenReward" -> {
                        // Serializing the untyped data and parsing it again turns it into an
                        // OpenDrawData.
                        createOpenDrawDialog(Gson().fromJson(Gson().toJson(bean.data), OpenDrawData::class.java))
                    }

                    else -> null
                }
                dialog?.apply {
                    // Each dialog gets a distinct value of 300 plus its position in the reversed
                    // list, so the list's first popup has the highest priority.
                    DialogManager.addDialog(
                        this, fragmentManager,
                        index + 300
                    )
                }

            }
        }
    }

    override fun createPresenter() = MinePresenter()

    override fun showItems(items: List<MineItem>?) {
    }

    @Subscribe
    fun onRefreshEvent(event: EventMessage) {
        // Type 4 reloads with the current flags. Type 7 also hides the loading state and forces
        // lovelyView to reload.
        when (event.type) {
            4 -> {
                refreshData()
            }

            7 -> {
                showLoading = false
                isLoadLovely = true
                refreshData()
            }
        }
    }

    override fun showMineInfo(bean: MineInfoBean?) {
        // A null bean shows the empty state, but lovelyView may still reload and the success flag
        // is still set.
        if (bean == null) {
            statusView?.showEmpty()
        } else {
            statusView?.showContent()
            headView?.bindMineInfo(bean)
        }

        if (isLoadLovely) {
            isLoadLovely = false
            lovelyView?.reload(0L, 2, false)
        }
        mineInfoSuccess = true
        trackExposure()
    }

    override fun showOperator(bean: OperatorBean?) {
        operatorBean = bean
        // flowData is replaced with the new flow list because the exposure callback in initView
        // indexes into it by key.
        flowData.clear()
        flowData.addAll(bean?.flow ?: arrayListOf())

        headView?.setBannerWrapData(bean?.wrap?.toMutableList())
        headView?.setStaggeredWrapData(bean?.flow?.toMutableList())
        headView?.setBannerData(bean?.carousel?.toMutableList())

        operatorFlowView?.apply {
            setData(bean?.pendant?.firstOrNull())
        }
        setPageStatus(17)
        operatorSuccess = true
        trackExposure()
    }

    override fun isPendantEmpty(): Boolean {
        // True when there is no operator data or its pendant list is empty.
        return operatorBean?.pendant?.getOrNull(0) == null
    }

    override fun registerEvents() {
        EventBus.getDefault().register(this)
    }

    override fun initListeners() {
        lovelyView?.let {
            // Pull-to-refresh reloads without the loading overlay and makes lovelyView reload as
            // well.
            it.onRefreshListener = {
                showLoading = false
                isLoadLovely = true
                refreshData()
            }
        }

        headView?.integralProblemClick = setIntegralProblemClick@{
            // Without a fragmentManager the explanation dialog is skipped.
            val manager = fragmentManager ?: return@setIntegralProblemClick
            KoiCurrencyExplainDialog(
                getString(R.string.integral_info),
                getString(R.string.integral_info_content)
            ).show(manager, "")
        }
    }

    override fun onDestroy() {
        // The list is released and this fragment leaves EventBus before the base class tears down.
        lovelyView?.release()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private var flowData = arrayListOf<FlowCard>()

    override fun initView() {
        statusView?.let {
            val defaultConfig = StatusViewConfig.Builder()
                .setRetryEnabled(true)
                .setEmptyClickListener({
                    isLoadLovely = true
                    showLoading = true
                    refreshData()
                })
                .setErrorClickListener({
                    showLoading = true
                    isLoadLovely = true
                    refreshData()
                })
                .build()
            it.setConfig(defaultConfig)
        }
        context?.let {
            val view = MineHeadView(it)
            headView = view
            lovelyView?.addHeaderView(view)
        }

        lovelyView?.setItemBgColorRes(R.color.white)
        // For each entry whose value is exactly 1, a "show" record is sent for the FlowCard at
        // that key's index in flowData.
        ViewShowCountUtils.setOnShowCallback { counts ->
            for (count in counts) {
                if (count.value == 1) {
                    Log.i("mineclick", "${count.key}")
                    ClickRecordUtil.operatingPosition("show", flowData[count.key])
                }
            }
        }
    }

    override fun refreshData() {
        // Both flags are cleared first, so replies left over from the previous refresh cannot
        // trigger tracking.
        mineInfoSuccess = false
        operatorSuccess = false
        if (showLoading) {
            statusView?.showLoading()
        }

        // With no connection, the error view is shown and no request is made, so the flags stay
        // false.
        if (!NetworkUtils.isConnected()) {
            statusView?.showNetworkError()
            return
        }
        // A null presenter skips both loads, yet the popup request below still runs.
        presenter?.run { loadInfo(); loadOperators() }
        requestPopupList()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Only logged-in users load here, and without the loading overlay.
        if (PreferenceStorage.isLogin) {
            showLoading = false
            refreshData()
        }
    }

    override fun getLayoutId() = R.layout.fragment_mine

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
