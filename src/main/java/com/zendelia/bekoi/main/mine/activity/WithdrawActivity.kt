/*
 * Shows a withdrawal screen. When the user is logged in, onResume asks the presenter for withdraw
 * info, and showWithdraw fills in the balance, the description and the option list, then requests
 * bind info and config. Tapping an option selects it only when its canCheck is true, and a
 * selection enables the withdraw button. The button needs a bound account number; for mode 1 with
 * a code seat it first loads an ad and submits only after checkCodeSeat reports success. Each
 * submit opens a loading window that showWithdrawDetail or onWithdrawFailed closes, and a finished
 * submit reloads the withdraw info.
 */
package com.zendelia.bekoi.main.mine.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.zendelia.base.BaseMvpActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.home.view.videoloadingdialog.BaseDelayLoadingDialog
import com.zendelia.bekoi.main.home.view.videoloadingdialog.WithdrawCashLoadingDialog
import com.zendelia.bekoi.main.mine.adapter.WithdrawAdapter
import com.zendelia.bekoi.main.mine.bean.BindInfoBean
import com.zendelia.bekoi.main.mine.bean.WithdrawBean
import com.zendelia.bekoi.main.mine.bean.WithdrawConfigVo
import com.zendelia.bekoi.main.mine.bean.WithdrawDetailBena
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.advertising.LoadAdBean
import com.zendelia.bekoi.utils.loadAdvertising
import com.zendelia.bekoi.utils.loadTablePlaqueAd
import com.zendelia.bekoi.view.LoadingWindow
import com.zendelia.bekoi.view.operator.OperatorBean
import com.zendelia.bekoi.view.operator.OperatorFloatView
import com.zendelia.bekoi.view.operator.OperatorWrapView
import com.zendelia.bekoi.view.status_view.StatusView

import com.zendelia.bekoi.R.id as Id
import com.zendelia.bekoi.main.dialog.BindDialog
import com.zendelia.bekoi.main.mine.mvp.WithdrawContract
import com.zendelia.bekoi.main.mine.mvp.WithdrawPresenter
import com.zendelia.rrsjl.R

/**
 * 提现
 */
class WithdrawActivity :
    BaseMvpActivity<WithdrawContract.View, WithdrawContract.Presenter>(),
    WithdrawContract.View {

    /**
     * Set by showBindInfo. The withdraw button and the bind dialog read accountNo and realName
     * from it, so until bind info arrives the button opens the bind dialog.
     */
    private var bindInfo: BindInfoBean? = null
    /**
     * Last result passed to showWithdraw, possibly null. Later code reads only its appCodeSeatVo,
     * to decide whether mode 1 loads an ad first.
     */
    private var withdrawBean: WithdrawBean? = null

    /**
     * Adapter position of the selected option, where -1 means none. It is reset to -1 each time
     * showWithdraw loads options, and the button click does nothing while it is -1.
     */
    private var checkedIndex: Int = -1

    private var withdrawAdapter: WithdrawAdapter? = null

    /**
     * A single window shared by all three submit paths, shown before submitWithdraw and dismissed
     * by showWithdrawDetail or onWithdrawFailed.
     */
    private val loadingWindow by lazy { LoadingWindow() }

    companion object {
        fun launch(context: Context) {
            val intent = Intent()
            intent.setClass(context, WithdrawActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw
    }

    override fun createPresenter(): WithdrawContract.Presenter {
        return WithdrawPresenter()
    }

    override fun initData() {
        ClickRecordUtil.invite("visitWithdrawalPage")
        // The status view stays in the loading state until showWithdraw switches it to content or
        // empty.
        findViewById<StatusView>(Id.statusView)?.showLoading()
        loadTablePlaqueAd(this)
    }

    override fun initView() {
        findViewById<TitleBarView>(Id.titleBar)?.run {
            setLeftClick {
                finish()
            }
            setRightTextClick {
                WithdrawRecordActivity.start(this@WithdrawActivity)
            }
        }

        findViewById<TextView>(Id.tvIncomeDetail)?.setOnClickListener {
            WithdrawIncomeDetailActivity.start(this)
        }
        withdrawAdapter = WithdrawAdapter()

        findViewById<RecyclerView>(Id.rvWithdraw)?.run {
            adapter = withdrawAdapter
        }

        // Tapping the already selected position does nothing. An option whose canCheck is not true
        // keeps the previous selection, but the button state is still recomputed from
        // checkedIndex.
        withdrawAdapter?.setOnItemClickListener { adapter, _, position ->
            if (checkedIndex != position) {
                val item = adapter.getItem(position) as WithdrawConfigVo
                if (item.canCheck == true) {
                    checkedIndex = position
                    withdrawAdapter?.setCheckedPosition(checkedIndex)
                    adapter.notifyDataSetChanged()
                }
                // For example, if the first tap lands on an option that cannot be checked,
                // checkedIndex stays -1 and the button stays disabled and grey.
                val clickAble = checkedIndex != -1
                findViewById<TextView>(Id.tvWithdraw)?.run {
                    isEnabled = clickAble
                    setBackgroundColor(
                        ContextCompat.getColor(this@WithdrawActivity,
                            if (clickAble) R.color.color_FF3C14 else R.color.color_CCCCCC)
                    )
                }
            }
        }

        findViewById<TextView>(Id.tvWithdraw)?.setOnClickListener {
            if (checkedIndex == -1) return@setOnClickListener
            // An empty or missing account number opens the bind dialog instead of submitting.
            if (TextUtils.isEmpty(bindInfo?.accountNo)) {
                showBindDialog()
                return@setOnClickListener
            }
            val item = withdrawAdapter?.data?.getOrNull(checkedIndex)
            val codeSeatVo = withdrawBean?.appCodeSeatVo
            // Only mode 1 with a code seat goes through an ad. Mode 1 without one, and every other
            // mode, including a null item, submits directly.
            when(item?.withdrawMode) {
                1 -> {
                    if (codeSeatVo != null) {
                        val loadingDialog: BaseDelayLoadingDialog = WithdrawCashLoadingDialog()
                        loadingDialog.show(supportFragmentManager, "")
                        // The callback gets the loaded ad info. Its codeSeatNum and channelCode,
                        // defaulting to empty strings, are checked with type 4, and the withdrawal
                        // is submitted only when the check returns true.
                        val loadAdBean = LoadAdBean(this, loadingDialog, codeSeatVo, 1, "", false, false, null, null, null, {
                            presenter?.checkCodeSeat(
                                it.codeSeatNum ?: "",
                                it.channelCode ?: "",
                                4
                            ) {
                                //校验成功后提交提现
                                if (it) {
                                    loadingWindow.show(supportFragmentManager, "")
                                    // The amount is sent as a string through toString, the mode
                                    // defaults to 0, and the third argument is 2 in every submit
                                    // call.
                                    presenter?.submitWithdraw(item?.withdrawAmount.toString(), item?.withdrawMode ?: 0, 2)
                                }
                            }
                        })
                        loadAdvertising(loadAdBean)
                    } else {
                        loadingWindow.show(supportFragmentManager, "")
                        presenter?.submitWithdraw(item?.withdrawAmount.toString(), item?.withdrawMode ?: 0, 2)
                    }
                }
                else -> {
                    loadingWindow.show(supportFragmentManager, "")
                    presenter?.submitWithdraw(item?.withdrawAmount.toString(), item?.withdrawMode ?: 0, 2)
                }
            }
        }
    }

    private fun showBindDialog() {
        // The dialog is prefilled with the currently bound account and name, which may be null.
        val bindDialog = BindDialog(this, bindInfo?.accountNo, bindInfo?.realName)
        bindDialog.setOnConfirmListener { account, name ->
            presenter?.bindAccount(account ?: "", name ?: "")
            bindDialog.cancel()
        }
        bindDialog.show()
    }

    override fun showWithdraw(data: WithdrawBean?) {
        withdrawBean = data
        // A null result shows the empty state and skips the bind info and config requests. The
        // adapter keeps its previous list and selection.
        if (data == null) {
            findViewById<StatusView>(Id.statusView)?.showEmpty()
            return
        }
        findViewById<StatusView>(Id.statusView)?.showContent()
        // Bind info and config are requested again on every successful load, so each resume
        // refreshes them.
        presenter?.loadBindInfo()
        findViewById<TextView>(Id.tvBalance)?.text = "${data.balanceAmount}"
        // withdrawDesc is rendered as HTML markup.
        findViewById<TextView>(Id.tvWithdrawDesc)?.text = Html.fromHtml(data.withdrawDesc)
        withdrawAdapter?.run {
            setBalance("${data.balanceAmount}")
            // New options: nothing is selected until the user picks again.
            checkedIndex = -1
            setCheckedPosition(checkedIndex)
            // A null option list is replaced with an empty one.
            setNewInstance(data.withdrawConfigVo ?: arrayListOf())
        }
        presenter?.loadConfig()
    }

    override fun showBindInfo(data: BindInfoBean?) {
        bindInfo = data
        // Records one of two events, depending on whether an account number is present.
        if (!TextUtils.isEmpty(bindInfo?.accountNo)) {
            ClickRecordUtil.invite("bindingAlipayUser")
        } else {
            ClickRecordUtil.invite("notBindingAlipayUser")
        }
        // Shows a fixed label when there is no account number.
        findViewById<TextView>(Id.tvAccountNo)?.text = data?.accountNo ?: "支付宝"
        findViewById<TextView>(Id.tvBind)?.text = if (TextUtils.isEmpty(data?.accountNo)) "绑定" else "修改"
        // The listener is set again each time bind info arrives and replaces the previous one.
        findViewById<TextView>(Id.tvBind)?.setOnClickListener {
            showBindDialog()
        }
    }

    override fun showWithdrawDetail(data: WithdrawDetailBena?) {
        loadingWindow.dismiss()
        // Status 1 opens the success screen. Any other status, including null data, opens the
        // detail screen with the detail and a withdraw flag set to true.
        when(data?.status) {
            1 -> {
                ActivityUtils.startActivity(WithdrawalSucceedActivity::class.java)
            }
            else -> {
                val intent = Intent(this, WithdrawDetailActivity::class.java)
                intent.putExtra("withdraw", true)
                intent.putExtra("withdrawDetail", data)
                startActivity(intent)
            }
        }
        //刷新提现信息
        presenter?.loadWithdrawInfo()
    }

    override fun onWithdrawFailed() {
        loadingWindow.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Logged-out users trigger no request, so the status view stays in the loading state.
        if (PreferenceStorage.isLogin) {
            presenter?.loadWithdrawInfo()
        }
    }

    override fun showOperators(data: OperatorBean?) {
        findViewById<OperatorWrapView>(Id.operatorWrapView)?.run {
            // The wrap list is copied into a mutable list. The float view gets only the first
            // pendant, or null when there is none.
            setBannerWrapData(data?.wrap?.toMutableList())
        }
        findViewById<OperatorFloatView>(Id.operatorFloatView)?.run {
            setData(data?.pendant?.firstOrNull())
        }
    }
}
