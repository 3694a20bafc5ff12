package com.zendelia.bekoi.main.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.home.commodity.contract.CommodityDetailContract
import app.home.commodity.contract.CommodityDetailPresenter
import app.image.glide.ImageLoader
import com.zendelia.base.BaseMvpActivity
import com.zendelia.base.event.EventMessage
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.bean.PayDrawCode
import com.zendelia.bekoi.bean.WxPay
import com.zendelia.bekoi.main.home.bean.CommodityDetail
import com.zendelia.bekoi.main.home.bean.PopupBean
import com.zendelia.bekoi.main.home.bean.PreCodeData
import com.zendelia.bekoi.main.home.view.AbandonGetCodeDialog
import com.zendelia.bekoi.main.home.view.CalendarNoticeDialog
import com.zendelia.bekoi.main.home.view.CancelPayPrivilegeDialog
import com.zendelia.bekoi.main.home.view.CollectSuccessDialog
import com.zendelia.bekoi.main.home.view.CommodityBackDialog
import com.zendelia.bekoi.main.home.view.PreDrawCodeDialog
import com.zendelia.bekoi.main.home.view.fromteam.FromTeamDialog
import com.zendelia.bekoi.main.home.view.goodsbackdialog.GoodExitDrawDialog
import com.zendelia.bekoi.main.home.view.videoloadingdialog.LoadCodeDialog
import com.zendelia.bekoi.main.login.LoginActivity
import com.zendelia.bekoi.main.view.newactivitiesview.NewActivityBean
import com.zendelia.bekoi.main.view.newflowdialog.DetailBackDialog
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.main.login.view.BindPhoneDialog
import com.zendelia.bekoi.main.login.view.BindPhoneHintDialog
import com.zendelia.bekoi.utils.advertising.CodeSeat
import com.zendelia.bekoi.utils.advertising.LoadAdBean
import com.zendelia.bekoi.utils.advertising.view.InfoFlowAdvertView
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.utils.loadAdvertising
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.zendelia.rrsjl.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 商品详情: one goods draw (picture, name, draw price, issue, the user's codes and hit rate) with
 * the join button, the paid privilege and the favourite. Joining gets the first code; further codes
 * come by video (or without one where the draw allows). Logged-out users get a code kept for them
 * and are sent to login.
 */
class CommodityDetailsActivity :
    BaseMvpActivity<CommodityDetailContract.CommodityDetailView, CommodityDetailContract.BasePagedPresenter>(),
    CommodityDetailContract.CommodityDetailView {

    companion object {
        private const val COMMODITY_ID = "commodityId"
        private const val EXPECT_NUM = "expectNum"
        private const val SHOW_BUTTON = "isShowButton"

        /**
         * Opens goods [id] in issue [expectNum] (0: its current issue); [flag] points the user at
         * the join button. A null context opens nothing.
         */
        fun start(ctx: Context?, id: Long, expectNum: Long, flag: Boolean = false) {
            ctx ?: return
            val intent = Intent(ctx, CommodityDetailsActivity::class.java)
                .putExtra(COMMODITY_ID, id)
                .putExtra(EXPECT_NUM, expectNum)
                .putExtra(SHOW_BUTTON, flag)
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    private var commodityId = 0L
    private var expectNum = 0L
    private var detail: CommodityDetail? = null

    /** The popups the backend gave for leaving the page. */
    private var backPopups: List<PopupBean>? = null

    /** A privilege order was opened here (and never paid); [payChecking] while its answer is awaited. */
    private var payOpened = false
    private var payChecking = false

    /** The user asked to add the goods to the favourites; the answer shows the success dialog. */
    private var collectAdding = false

    /** Leaving shows one back dialog at most. */
    private var backShown = false

    /** The login state the shown draw was loaded in; a change reloads it on return. */
    private var loadedAsLogin = PreferenceStorage.isLogin

    override fun createPresenter(): CommodityDetailContract.BasePagedPresenter = CommodityDetailPresenter()

    override fun getLayoutId(): Int = R.layout.activity_commodity_details

    override fun initView() {
        commodityId = intent.getLongExtra(COMMODITY_ID, 0L)
        expectNum = intent.getLongExtra(EXPECT_NUM, 0L)
        findViewById<TitleBarView>(R.id.detail_title_bar)?.apply {
            setLeftClick { onBackPressed() }
            setRightTextClick { share() }
        }
        findViewById<StatusView>(R.id.detail_status_view)?.setConfig(
            StatusViewConfig.Builder()
                .setRetryEnabled(true)
                .setErrorClickListener(View.OnClickListener { loadDetail(false) })
                .build()
        )
        findViewById<TextView>(R.id.detail_tv_join)?.setOnNotMultiClickListener(View.OnClickListener { join() })
        findViewById<TextView>(R.id.detail_tv_collect)?.setOnNotMultiClickListener(View.OnClickListener { collect() })
        findViewById<TextView>(R.id.detail_tv_pay)?.setOnNotMultiClickListener(View.OnClickListener {
            presenter?.loadPayPrivilege(commodityId)
        })
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        presenter?.recordLotteryVisit()
        loadDetail(intent.getBooleanExtra(SHOW_BUTTON, false))
        presenter?.loadPhoneCoupons()
        presenter?.loadPopupList(commodityId)
        if (PreferenceStorage.isLogin) askForPhone()
    }

    override fun onResume() {
        super.onResume()
        // Back from login (or after a logout elsewhere) the user's part in the draw changed: a kept
        // code is now among the user's codes.
        if (loadedAsLogin != PreferenceStorage.isLogin) {
            showPreCode(null)
            presenter?.recordLotteryVisit()
            loadDetail(false)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun loadDetail(isShowButton: Boolean) {
        loadedAsLogin = PreferenceStorage.isLogin
        if (detail == null) findViewById<StatusView>(R.id.detail_status_view)?.showLoading()
        presenter?.loadCommodityDetail(commodityId, expectNum, isShowButton)
    }

    override fun showCommodityDetail(data: CommodityDetail?, isRefresh: Boolean, isInvalid: Boolean, isShowButton: Boolean) {
        val statusView = findViewById<StatusView>(R.id.detail_status_view)
        if (data == null) {
            if (isInvalid) statusView?.showEmpty() else statusView?.showError()
            return
        }
        detail = data
        statusView?.showContent()
        // The activity's progress follows the user's codes.
        presenter?.loadNewActivity()
        // Every code got and another goods offered: the button goes on to that goods.
        data.isNextCommodity = data.isGetCodeSuccess() && data.getRecommendGoods() != null
        if (data.getExpectNum() != 0L) expectNum = data.getExpectNum()

        findViewById<ImageView>(R.id.detail_iv_goods)?.let { ImageLoader.load(it, data.getUrl()) }
        findViewById<TextView>(R.id.detail_tv_name)?.text = data.getName()
        findViewById<TextView>(R.id.detail_tv_price)?.text = "¥${data.getPrice()}"
        findViewById<TextView>(R.id.detail_tv_reference)?.text = "参考价 ¥${data.getReferenceValue()}"
        findViewById<TextView>(R.id.detail_tv_reduce)?.text = data.getReducePrice()
        findViewById<TextView>(R.id.detail_tv_issue)?.text = "第${data.getExpectNum()}期"
        val members = data.getIJoinMemberData()
        findViewById<TextView>(R.id.detail_tv_join_num)?.text = members.getJoinNum()
        findViewById<TextView>(R.id.detail_tv_winner)?.text = members.getWinningNum()
        findViewById<TextView>(R.id.detail_tv_hit_rate)?.text =
            "我的抢购码 ${data.getOriginCode().size}/${data.getNumberCount()}  中奖率 ${data.getHitRate()}%"
        findViewById<LinearLayout>(R.id.detail_ll_codes)?.let { codes ->
            codes.removeAllViews()
            data.getCode().forEachIndexed { index, code ->
                codes.addView(TextView(this).apply {
                    text = "抢购码${index + 1}：$code"
                    textSize = 14f
                })
            }
        }
        findViewById<TextView>(R.id.detail_tv_lottery_time)?.text = data.getLotteryTime()
        findViewById<TextView>(R.id.detail_tv_join)?.text = data.getButtonName()
        findViewById<TextView>(R.id.detail_tv_pay)?.apply {
            visibility = if (data.canPayPrivilege()) View.VISIBLE else View.GONE
            text = "¥${data.getPayAmount()} 特权抢码"
        }
        findViewById<ImageView>(R.id.detail_iv_hand)?.visibility =
            if (isShowButton && data.isCanJoin() && !data.isGetCodeSuccess()) View.VISIBLE else View.GONE
        refreshCollectState()
    }

    /** Takes the next step of the draw the button names. */
    private fun join() {
        val data = detail ?: return
        if (!data.isCanJoin()) {
            showToast(data.getButtonName())
            return
        }
        if (!PreferenceStorage.isLogin) {
            when {
                data.isNotLoginShowVideo() -> watchVideo(data) {
                    presenter?.loadSchemeNotLoginCode(commodityId, expectNum)
                }
                data.isNotLoginDraw() -> presenter?.loadSchemeNotLoginCode(commodityId, expectNum)
                else -> LoginActivity.start(this)
            }
            return
        }
        when {
            data.isLogin() -> LoginActivity.start(this)
            !data.isJoin() -> presenter?.participateDraw(commodityId, expectNum)
            data.isGetCodeSuccess() -> {
                val next = data.getRecommendGoods()
                if (data.isNextCommodity && next != null) {
                    start(this, next.id, next.expectNum)
                    finish()
                } else {
                    showToast(data.getLotteryTime())
                }
            }
            data.isShowVideo() -> watchVideo(data) {
                presenter?.loadUserViewAd(commodityId, expectNum, it.channelCode ?: "", it.codeSeatNum ?: "")
            }
            data.isGetMultiCode() -> presenter?.acquireScheme(commodityId, expectNum)
            else -> presenter?.participateDraw(commodityId, expectNum)
        }
    }

    /** Plays the draw's video behind the code loading dialog; [watched] gets the slot watched. */
    private fun watchVideo(data: CommodityDetail, watched: (CodeSeat) -> Unit) {
        val codeSeat = data.getCodeSeat() ?: return showToast(R.string.video_loading_error)
        val dialog = LoadCodeDialog()
        dialog.show(supportFragmentManager, "loadCode")
        loadAdvertising(LoadAdBean(this, dialog, codeSeat, 1, "", onVideoComplete = watched))
    }

    private fun collect() {
        val data = detail ?: return
        if (!PreferenceStorage.isLogin) {
            LoginActivity.start(this)
            return
        }
        collectAdding = !data.isCollect()
        presenter?.collectGoods(commodityId, if (data.isCollect()) 0 else 1)
    }

    override fun refreshCollectState() {
        findViewById<TextView>(R.id.detail_tv_collect)?.text = if (detail?.isCollect() == true) "已收藏" else "收藏"
        if (collectAdding && detail?.isCollect() == true) {
            collectAdding = false
            CollectSuccessDialog().show(supportFragmentManager, "collectSuccess")
        }
    }

    /**
     * Leaving asks once to stay, by the popups the backend allows: an unpaid privilege order offers
     * paying again, a draw not taken part in offers the free draw, a draw with codes still to get
     * offers the next code.
     */
    override fun onBackPressed() {
        val data = detail
        val types = backPopups.orEmpty().map { it.popupType }
        val dialog = when {
            backShown || data == null -> null
            payOpened && "commodityBack" in types -> CommodityBackDialog().apply {
                onConfrimClick = {
                    dismiss()
                    presenter?.loadPayPrivilege(commodityId)
                }
                onCancelClick = { finish() }
            }
            data.isCanJoin() && !data.isJoin() && "goodExitDraw" in types ->
                GoodExitDrawDialog(data, { finish() }, { join() })
            data.isCanJoin() && data.isJoin() && !data.isGetCodeSuccess() && "detailBack" in types ->
                DetailBackDialog(data, { finish() }, { join() })
            else -> null
        } ?: return super.onBackPressed()
        backShown = true
        dialog.show(supportFragmentManager, "detailBack")
    }

    /** Shares the goods once the share config came. */
    private fun share() {
        val data = detail ?: return
        presenter?.loadShareConfig { result ->
            if (result == null) return@loadShareConfig
            val text = "${data.getName()} ¥${data.getPrice()}抢购 ${data.getCouponUrl()}".trim()
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(send, getString(R.string.commodity_detail_share)))
        }
    }

    override fun showNewActivity(data: NewActivityBean?) {
        findViewById<TextView>(R.id.detail_tv_activity)?.apply {
            visibility = if (data == null) View.GONE else View.VISIBLE
            text = "活动进度 ${data?.currJoinCount ?: 0}/${data?.joinTotal ?: 0}"
        }
    }

    override fun showBillSwitch(isOpen: Boolean) {
        findViewById<TextView>(R.id.detail_tv_bill)?.visibility = if (isOpen) View.VISIBLE else View.GONE
    }

    override fun showPopupList(data: List<PopupBean>?) {
        backPopups = data
    }

    override fun showAmount(amount: String?, isSuccess: Boolean) {
        if (!isSuccess) return
        if (!amount.isNullOrEmpty()) showToast("获得$amount")
        showCodeGot()
    }

    override fun showDrawResult(isSuccess: Boolean, data: PayDrawCode?) {
        if (!isSuccess) {
            // The privilege's order is still unpaid: it stays open for a while to be paid.
            if (payChecking) {
                payChecking = false
                CancelPayPrivilegeDialog {}.withOnPayListener { presenter?.loadPayPrivilege(commodityId) }
                    .show(supportFragmentManager, "cancelPay")
            }
            return
        }
        if (data != null) {
            // The paid privilege went through: show the codes it gave.
            showToast("特权已生效")
            loadDetail(false)
        } else {
            showCodeGot()
        }
    }

    /**
     * A code came: the code popup. Its button takes the next step, its pay button opens the
     * privilege; closing it after the first code offers the calendar reminder of the draw.
     */
    private fun showCodeGot() {
        val data = detail ?: return
        val firstCode = data.getOriginCode().size == 1
        FromTeamDialog(data, InfoFlowAdvertView(this)) { isClose ->
            if (!isClose) join() else if (firstCode) showCalendarNotice(data)
        }.withPayPrivilegeListener { isClose -> if (!isClose) presenter?.loadPayPrivilege(commodityId) }
            .show(supportFragmentManager, "codeGot")
    }

    /** Offers to put the draw into the calendar. */
    private fun showCalendarNotice(data: CommodityDetail) {
        val dialog = CalendarNoticeDialog()
        dialog.onConfirmClick = {
            dialog.dismiss()
            val event = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, "${data.getName()} ${data.getLotteryTime()}")
            if (event.resolveActivity(packageManager) != null) startActivity(event)
        }
        dialog.show(supportFragmentManager, "calendarNotice")
    }

    override fun showPayInfo(data: WxPay?) {
        data ?: return
        payOpened = true
        payChecking = true
        presenter?.loadPaidPrivilege(commodityId)
    }

    override fun showPreCode(data: PreCodeData?) {
        val code = data?.code
        findViewById<TextView>(R.id.detail_tv_precode)?.apply {
            visibility = if (code.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = "已为你保留抢购码 $code，登录后领取"
        }
        if (code.isNullOrEmpty()) return
        // Claiming the kept code means logging in; closing first warns that it will be lost.
        PreDrawCodeDialog(code, data.countDown ?: 0L, { it.dismiss(); LoginActivity.start(this) }) {
            AbandonGetCodeDialog(code, { it.dismiss(); LoginActivity.start(this) }, { showPreCode(null) })
                .show(supportFragmentManager, "abandonCode")
        }.show(supportFragmentManager, "preCode")
    }

    /** A WeChat authorisation (type 2, its code as data) logs the user in. */
    @Subscribe
    fun onEventMessage(event: EventMessage) {
        if (event.type != 2) return
        presenter?.loginWithWxCode(event.data.toString()) { token ->
            token ?: return@loginWithWxCode
            PreferenceStorage.accessToken = token.token
            PreferenceStorage.refreshToken = token.refreshToken
            PreferenceStorage.mobilePhone = token.user?.phone
            PreferenceStorage.userId = token.user?.id ?: 0
            loadDetail(false)
            askForPhone()
        }
    }

    /** A user without a phone number (signed in through WeChat) is asked to bind one. */
    private fun askForPhone() {
        presenter?.loadPhonePop { pop ->
            if (pop == true) BindPhoneHintDialog { BindPhoneDialog().show(supportFragmentManager, "bindPhone") }
                .show(supportFragmentManager, "bindPhoneHint")
        }
    }
}
