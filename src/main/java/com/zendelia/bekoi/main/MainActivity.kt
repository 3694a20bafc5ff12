package com.zendelia.bekoi.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.main.page.PageLifecycle
import app.core.module.main.SaveMoneyListener
import app.module.core.main.operation.popup.bean.OperationBean
import app.network.NetworkManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.zendelia.base.BaseActivity
import com.zendelia.base.event.EventMessage
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.bean.BottomBean
import com.zendelia.bekoi.jpush.KoiReceiver
import com.zendelia.bekoi.main.home.bean.PopupBean
import com.zendelia.bekoi.main.home.view.appbackdialog.ABNoDrawActDialog
import com.zendelia.bekoi.main.home.view.appbackdialog.ABNoDrawDialog
import com.zendelia.bekoi.main.home.view.appbackdialog.ABNoLoginActDialog
import com.zendelia.bekoi.main.home.view.appbackdialog.ABOneCodeDialog
import com.zendelia.bekoi.main.view.newactivitiesview.NewActivityBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.Constants
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.advertising.view.InfoFlowAdvertView
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.utils.getFragment
import com.zendelia.bekoi.utils.linkJumpActivity
import com.zendelia.bekoi.utils.loadExitTablePlaqueAd
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.zendelia.rrsjl.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.jvm.internal.Ref

/**
 * The app's home: the bottom tabs the backend lists, each page built by [getFragment]. The back
 * key asks the backend which back popup to show; a push opens its page through [linkJumpActivity].
 * As the pages' host it registers their events, answers login, logout and the new-user red bag's
 * event, and shows the pull-up interstitial when the app comes back to the front.
 */
class MainActivity : BaseActivity(), Utils.OnAppStatusChangedListener {

    companion object {
        private const val EXTRA_TAB = "tab"
        private var adClicked = false

        fun start(context: Context, tab: Int = 0) {
            context.startActivity(Intent(context, MainActivity::class.java).putExtra(EXTRA_TAB, tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }

        /** Set when the user clicks an ad, which takes them out of the app. */
        fun setAdClicked(clicked: Boolean) {
            adClicked = clicked
        }
    }

    /** The backend requests the back popups and the new-user chain make through the activity. */
    inner class MainHandler {
        fun loadOperation(slot: Int, callback: (OperationBean?) -> Unit) {
            addDisposable(NetworkManager.subscribeObservable(NetworkManager.urlServer.operation(slot),
                object : MySingleObserver<OperationBean?>() {
                    override fun onSuccessResult(data: OperationBean?) = callback(data)

                    override fun onFailed(code: Int, message: String?) = callback(null)
                }))
        }

        fun openPromoteLimit(id: Long, channelCode: String, codeSeatNum: String, callback: (Double?) -> Unit) {
            val body: MutableMap<String, Any> = hashMapOf("recordId" to id, "channelCode" to channelCode, "codeSeatNum" to codeSeatNum)
            addDisposable(NetworkManager.subscribeObservable(NetworkManager.urlServer.changeResult(body),
                object : MySingleObserver<Double>() {
                    override fun onSuccessResult(data: Double?) = callback(data)

                    override fun onFailed(code: Int, message: String?) = showToast(message)
                }))
        }
    }

    private val handler = MainHandler()
    private val tabs = mutableListOf<BottomBean>()
    private var currentTab = -1
    private lateinit var statusView: StatusView
    private lateinit var tabBar: LinearLayout

    fun getHandler(): MainHandler? = if (isFinishing) null else handler

    override fun getLayoutId() = R.layout.activity_main

    override fun initView() {
        statusView = findViewById(R.id.main_status)
        tabBar = findViewById(R.id.main_tab_bar)
        statusView.setConfig(StatusViewConfig.Builder().setRetryEnabled(true)
            .setErrorClickListener { loadTabs() }.setEmptyClickListener { loadTabs() }.build())
        EventBus.getDefault().register(this)
        AppUtils.registerAppStatusChangedListener(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        AppUtils.unregisterAppStatusChangedListener(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEventMessage(event: EventMessage) {
        when (event.type) {
            Constants.LOGIN_SUCCESS -> tabs.forEach { (it.fragment as? SaveMoneyListener)?.refreshSaveMoneyPosition() }
            Constants.LOGIN_BACK -> rebuildPages()
            // A page without a pendant of its own leaves room for the new-user red bag.
            Constants.RED_BAG_FLOAT_VIEW -> {
                val page = tabs.getOrNull(currentTab)?.fragment
                val noPendant = (page as? PageLifecycle)?.isPendantEmpty() ?: (page as? SaveMoneyListener)?.hasNoPendant()
                if (noPendant == true && supportFragmentManager.findFragmentByTag("newAct1") == null) loadNewActivity()
            }
        }
    }

    /** After a logout the pages are built again, as a logged-out user first sees them. */
    private fun rebuildPages() {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.mapNotNull { it.fragment }.filter { it.isAdded }.forEach { transaction.remove(it) }
        transaction.commitNowAllowingStateLoss()
        tabs.clear()
        tabBar.removeAllViews()
        currentTab = -1
        loadTabs()
    }

    /** Back to the front: the pull-up interstitial, unless the user had left through an ad's click. */
    override fun onForeground(activity: Activity?) {
        val leftThroughAd = Ref.BooleanRef().apply { element = adClicked }
        adClicked = false
        if (!leftThroughAd.element) {
            loadExitTablePlaqueAd(this, false, TablePlaqueResultHandler, null, ResetAdFlagAction(leftThroughAd), NoOpActionOne)
        }
    }

    override fun onBackground(activity: Activity?) {}

    override fun initData() {
        loadTabs()
        handlePush(intent)
        if (PreferenceStorage.isLogin) loadNewActivity()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (tabs.isNotEmpty()) selectTab(intent.getIntExtra(EXTRA_TAB, 0))
        handlePush(intent)
    }

    private fun loadTabs() {
        statusView.showLoading()
        addDisposable(NetworkManager.subscribeObservable(NetworkManager.urlServer.bottomBar(),
            object : MySingleObserver<String?>() {
                override fun onSuccessResult(data: String?) {
                    val bars = data?.let { Gson().fromJson<MutableList<com.zendelia.bekoi.bean.BottomBar>>(it, BottomBarListToken().type) }
                    if (bars.isNullOrEmpty()) return statusView.showEmpty()
                    showTabs(bars)
                }

                override fun onFailed(code: Int, message: String?) = statusView.showError()
            }))
    }

    private fun showTabs(bars: List<com.zendelia.bekoi.bean.BottomBar>) {
        tabs.clear()
        tabBar.removeAllViews()
        bars.forEach { bar ->
            val bean = getFragment(bar.jumpData)?.takeIf { it.fragment != null } ?: return@forEach
            val index = tabs.size
            tabs.add(bean)
            val tab = LayoutInflater.from(this).inflate(R.layout.item_main_tab, tabBar, false)
            tab.findViewById<TextView>(R.id.tv_tab_name).text = bar.name
            tab.setOnClickListener { selectTab(index) }
            tabBar.addView(tab)
        }
        statusView.showContent()
        selectTab(intent.getIntExtra(EXTRA_TAB, 0))
    }

    /** Shows tab [index]; a page is added the first time its tab is chosen. */
    private fun selectTab(index: Int) {
        val target = index.coerceIn(0, tabs.size - 1)
        if (target == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { i, bean ->
            val fragment = bean.fragment ?: return@forEachIndexed
            if (i == target) {
                if (fragment.isAdded) transaction.show(fragment) else {
                    transaction.add(R.id.main_container, fragment, "tab$i")
                    (fragment as? PageLifecycle)?.registerEvents()
                }
            } else if (fragment.isAdded) {
                transaction.hide(fragment)
            }
            val tab = tabBar.getChildAt(i)
            tab.isSelected = i == target
            tab.findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(if (i == target) bean.selectIcon else bean.unSelectIcon)
        }
        transaction.commitNowAllowingStateLoss()
        currentTab = target
    }

    /** A push opens the page its jumpData names, and its click is reported. */
    private fun handlePush(intent: Intent) {
        KoiReceiver.handleNotificationIntent(this, intent)
        val pushId = intent.getStringExtra("pushId")
        if (pushId != null) {
            ClickRecordUtil.countPointPush("click", pushId, intent.getStringExtra("pushTitle").orEmpty(),
                intent.getStringExtra("pushContent").orEmpty())
        }
        intent.getStringExtra("jumpData")?.let { linkJumpActivity(this, it) }
        intent.removeExtra("pushId")
        intent.removeExtra("jumpData")
    }

    /** Set while the new-user red bag is asked for: a second ask would stack a second bag. */
    private var newActivityLoading = false

    /** Starts the new-user chain when the draw activity has a red bag this user can take. */
    private fun loadNewActivity() {
        if (newActivityLoading) return
        newActivityLoading = true
        addDisposable(NetworkManager.subscribeObservable(NetworkManager.urlServer.activityNewRed(),
            object : MySingleObserver<NewActivityBean>() {
                override fun onSuccessResult(data: NewActivityBean?) {
                    newActivityLoading = false
                    if (data?.redBagList?.any { it.isCanReward } != true) return
                    RedBagAction(this@MainActivity, data, advertView())()
                }

                override fun onFailed(code: Int, message: String?) {
                    newActivityLoading = false
                }
            }))
    }

    fun showNewActDialog(dialog: BaseDialogFragment, step: Int) {
        // A step can follow a delayed callback after the user left the app: it shows on return.
        supportFragmentManager.beginTransaction().add(dialog, "newAct$step").commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        addDisposable(NetworkManager.subscribeObservable(NetworkManager.urlServer.popupList("home_interface_back"),
            object : MySingleObserver<MutableList<PopupBean>>() {
                override fun onSuccessResult(data: MutableList<PopupBean>?) {
                    val popup = data?.firstOrNull() ?: return finish()
                    backDialog(popup).show(supportFragmentManager, "back")
                }

                override fun onFailed(code: Int, message: String?) = finish()
            }))
    }

    /** The back popup the backend chose; cancelling one asks for the operation of its slot. */
    private fun backDialog(popup: PopupBean): BaseDialogFragment = when (popup.popupType) {
        "noLoginAct" -> ABNoLoginActDialog(advertView(), Slot0DialogRequestHandler(this))
        "oneCode" -> ABOneCodeDialog(Slot0DialogForwarder(Slot0DialogRequestHandler(this)))
        "pelnoVelBack" -> com.zendelia.bekoi.main.pelnovel.dialog.PelnoVelBackDialog()
        "noDrawAct" -> ABNoDrawActDialog(popup.data?.toString().orEmpty(), PreferenceStorage.isLogin,
            advertView(), Slot1DialogRequestHandler(this))
        else -> ABNoDrawDialog(Slot1DialogForwarder(Slot1DialogRequestHandler(this)))
    }

    /** The ad card a popup shows, on the backend's info-flow slot of the app's popups. */
    private fun advertView() = InfoFlowAdvertView(this).also { it.setAdvertView(3) }

    /** Opens the page of the operation the backend gave for a back popup's slot, or leaves. */
    fun applyOperation(slot: Int, bean: OperationBean?) {
        val jumpData = bean?.jumpData ?: return finish()
        linkJumpActivity(this, jumpData)
    }
}
