package com.zendelia.bekoi.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.commodity.HomeCommodityContract
import app.home.commodity.HomeCommodityPresenter
import app.home.popup.PopupContract
import app.home.popup.PopupPresenterImpl
import app.lottery.HotNewLotteryContract
import app.lottery.HotNewLotteryPresenter
import app.network.NetworkManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.material.appbar.AppBarLayout
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.base.BaseFragment
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.adapter.FragmentVPAdapter
import com.zendelia.bekoi.main.home.activity.CommodityDetailsActivity
import com.zendelia.bekoi.main.home.bean.Commodity
import com.zendelia.bekoi.main.home.bean.CommodityClassify
import com.zendelia.bekoi.main.home.bean.DrawProgressBean
import com.zendelia.bekoi.main.home.bean.ICommodityClassifyTitle
import com.zendelia.bekoi.main.home.bean.PayPrivilegeData
import com.zendelia.bekoi.main.home.bean.PopupBean
import com.zendelia.bekoi.main.home.bean.RecommendGoodBean
import com.zendelia.bekoi.main.home.view.CheckPayPrivilegeDialog
import com.zendelia.bekoi.main.home.view.DownloadAppDialog
import com.zendelia.bekoi.main.home.view.homechoicenessview.ChoicenessTitleAdapter
import com.zendelia.bekoi.main.home.view.homechoicenessview.MyFlexboxLayoutManager
import com.zendelia.bekoi.main.home.view.homechoicenessview.PopupTitleAdapter
import com.zendelia.bekoi.main.home.view.homeheadview.ActivityAdapter
import com.zendelia.bekoi.main.home.view.homeheadview.HomeHeadDrawProgressAdapter
import com.zendelia.bekoi.main.home.view.homehotview.HomeHotAdapter
import com.zendelia.bekoi.main.view.newactivitiesview.IActivities
import com.zendelia.bekoi.main.view.newactivitiesview.NewActivityBean
import com.zendelia.bekoi.main.view.newflowdialog.LuckGoodsDialog
import com.zendelia.bekoi.main.view.opendrawdialog.OpenDrawData
import com.zendelia.bekoi.main.view.opendrawdialog.OpenDrawDialog
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.DateUtil
import com.zendelia.bekoi.utils.DialogManager
import com.zendelia.bekoi.utils.PermissionHelper
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.download.DownloadExt
import com.zendelia.bekoi.view.DownloadProgressDialog
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.operator.OperatorBean
import com.zendelia.bekoi.view.operator.OperatorFloatView
import com.zendelia.bekoi.view.operator.OperatorWrapView
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.zendelia.rrsjl.R

/**
 * The home tab. Its header holds the operator grids, the draw activity's red bags and progress and
 * the hot goods; below, one page of goods per category, chosen from the title row or from the
 * popup of all titles. The page's popups are queued through [DialogManager] each time the tab
 * comes back.
 */
class HomeFragment : BaseFragment(), PopupContract.View, HotNewLotteryContract.HotNewLotteryView,
    HomeCommodityContract.View {

    companion object {
        /**
         * Set while a WeChat login started from the home's goods recommendation is running; the
         * return from WeChat then does not ask for the page's popups.
         */
        var isWechatLogin = false

        /** The hot row: the goods of every category, most joined first. */
        private const val HOT_FAVORITES_ID = 0
        private const val HOT_SORT = 1

        /** The popups of the list are queued in the list's order. */
        private const val POPUP_PRIORITY = 100
    }

    private val popupPresenter = PopupPresenterImpl()

    private val hotNewLotteryPresenter = HotNewLotteryPresenter()

    /** Loads the hot row; the category pages load their own goods. */
    private val hotPresenter = HomeCommodityPresenter()

    private val titleAdapter = ChoicenessTitleAdapter()

    private val hotAdapter = HomeHotAdapter()

    private val activityAdapter = ActivityAdapter()

    private val drawProgressAdapter = HomeHeadDrawProgressAdapter()

    private var classifies: MutableList<CommodityClassify> = mutableListOf()

    /** Until the categories arrive, the whole page shows the loading or error state. */
    private var isFirstLoad = true

    private var titlePopup: PopupWindow? = null

    private var checkPayDialog: CheckPayPrivilegeDialog? = null

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        popupPresenter.attachView(this)
        hotNewLotteryPresenter.attachView(this)
        hotPresenter.attachView(this)
    }

    override fun initView() {
        val view = view ?: return
        val context = view.context

        view.findViewById<StatusView>(R.id.home_status)?.setConfig(
            StatusViewConfig.Builder()
                .setRetryEnabled(true)
                .setErrorClickListener { reloadData() }
                .build()
        )
        view.findViewById<SmartRefreshLayout>(R.id.home_refresh)?.run {
            setEnableLoadMore(false)
            setOnRefreshListener { refreshData() }
        }

        val appBar = view.findViewById<AppBarLayout>(R.id.home_app_bar)
        // The behavior exists only once the app bar is laid out in its CoordinatorLayout.
        appBar?.post {
            ((appBar.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior)
                ?.setDragCallback(AppBarAlwaysDragCallback())
        }
        appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { bar, verticalOffset ->
            val collapsed = kotlin.math.abs(verticalOffset) >= bar.totalScrollRange
            view.findViewById<View>(R.id.home_to_top)?.visibility = if (collapsed) View.VISIBLE else View.GONE
            // Pulling down refreshes only while the header is fully shown.
            view.findViewById<SmartRefreshLayout>(R.id.home_refresh)?.setEnableRefresh(verticalOffset == 0)
        })
        view.findViewById<View>(R.id.home_to_top)?.setOnClickListener {
            appBar?.setExpanded(true)
            (currentPage() as? HomeChoicenessFragment)?.scrollToTop()
        }

        view.findViewById<RecyclerView>(R.id.home_activity_rv)?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = activityAdapter
        }
        activityAdapter.fragmentManager = { childFragmentManager }
        view.findViewById<RecyclerView>(R.id.home_draw_progress_rv)?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = drawProgressAdapter
        }

        view.findViewById<RecyclerView>(R.id.home_hot_rv)?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = hotAdapter
        }
        hotAdapter.setOnItemClickListener { _, _, position ->
            val item = hotAdapter.getItem(position)
            // The guide finger is shown until the user first opens a hot goods.
            if (!PreferenceStorage.guideIsShow) {
                PreferenceStorage.guideIsShow = true
                hotAdapter.notifyDataSetChanged()
            }
            CommodityDetailsActivity.start(context, item.id, item.expectNum)
        }

        view.findViewById<RecyclerView>(R.id.home_choiceness_title_rv)?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = titleAdapter
        }
        titleAdapter.onItemClickListener = { position, _ ->
            view.findViewById<ViewPager2>(R.id.home_choiceness_vp)?.currentItem = position
        }
        view.findViewById<ViewPager2>(R.id.home_choiceness_vp)?.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectTitle(position)
                }
            })
        view.findViewById<View>(R.id.home_choiceness_more)?.setOnClickListener { showTitlePopup(it) }
    }

    override fun onResume() {
        super.onResume()
        if (!isWechatLogin) popupPresenter.getBackData { showPopups(it) }
    }

    override fun reloadData() {
        if (isFirstLoad) view?.findViewById<StatusView>(R.id.home_status)?.showLoading()
        refreshData()
    }

    /**
     * Loads the header again and the categories; once the categories are shown, the current
     * category's goods are loaded again instead.
     */
    private fun refreshData() {
        popupPresenter.loadOperator()
        hotNewLotteryPresenter.loadHotNewLottery()
        hotPresenter.refresh(HOT_FAVORITES_ID, HOT_SORT)
        loadActivities()
        if (classifies.isEmpty()) loadClassifies() else (currentPage() as? HomeChoicenessFragment)?.refresh()
    }

    private fun loadClassifies() {
        addDisposable(NetworkManager.subscribeObservable(NetworkManager.urlServer.getHomeClassify(),
            object : MySingleObserver<List<CommodityClassify>>() {
                override fun onSuccessResult(data: List<CommodityClassify>?) {
                    showClassifies(data.orEmpty())
                }

                override fun onFailed(code: Int, message: String?) {
                    view?.findViewById<SmartRefreshLayout>(R.id.home_refresh)?.finishRefresh(false)
                    if (isFirstLoad) view?.findViewById<StatusView>(R.id.home_status)?.showError()
                }
            }))
    }

    private fun showClassifies(data: List<CommodityClassify>) {
        isFirstLoad = false
        view?.findViewById<SmartRefreshLayout>(R.id.home_refresh)?.finishRefresh()
        view?.findViewById<StatusView>(R.id.home_status)?.showContent()
        classifies = data.toMutableList()
        classifies.forEachIndexed { index, item ->
            item.titleIndex = index
            item.isSelect = index == 0
        }
        titleAdapter.setList(classifies)
        val pager = view?.findViewById<ViewPager2>(R.id.home_choiceness_vp) ?: return
        // Every category page stays alive, so switching back does not load it again.
        if (classifies.isNotEmpty()) pager.offscreenPageLimit = classifies.size
        pager.adapter = FragmentVPAdapter(this).apply {
            setFragments(classifies.map { HomeChoicenessFragment.newInstance(it.favoritesId, it.sort) })
        }
    }

    private fun selectTitle(position: Int) {
        classifies.forEachIndexed { index, item -> item.isSelect = index == position }
        titleAdapter.notifyDataSetChanged()
        view?.findViewById<RecyclerView>(R.id.home_choiceness_title_rv)?.smoothScrollToPosition(position)
    }

    /** All categories in a wrapping grid under the title row; a tap opens that category. */
    private fun showTitlePopup(anchor: View) {
        val pager = view?.findViewById<ViewPager2>(R.id.home_choiceness_vp) ?: return
        val content = LayoutInflater.from(anchor.context).inflate(R.layout.popupwindow_choiceness_title, null)
        val popup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val adapter = PopupTitleAdapter()
        adapter.onItemClickListener = { _, item ->
            popup.dismiss()
            // Posted, so the page changes after the popup has gone.
            pager.post(HomeFragmentSelectClassifyPageRunnable(pager, item as? ICommodityClassifyTitle))
        }
        content.findViewById<RecyclerView>(R.id.popup_title_rv)?.run {
            layoutManager = MyFlexboxLayoutManager(anchor.context, FlexDirection.ROW, FlexWrap.WRAP)
            this.adapter = adapter
        }
        adapter.setList(classifies)
        titlePopup = popup
        popup.showAsDropDown(anchor)
    }

    private fun currentPage(): Fragment? {
        val pager = view?.findViewById<ViewPager2>(R.id.home_choiceness_vp) ?: return null
        return (pager.adapter as? FragmentVPAdapter)?.getFragments()?.getOrNull(pager.currentItem)
    }

    /** The draw activity: its red bags, and one progress step per draw with the current one marked. */
    private fun loadActivities() {
        addDisposable(NetworkManager.subscribeObservable(NetworkManager.urlServer.activityNewRed(),
            object : MySingleObserver<NewActivityBean>() {
                override fun onSuccessResult(data: NewActivityBean?) {
                    showActivities(data)
                }

                override fun onFailed(code: Int, message: String?) {
                    showActivities(null)
                }
            }))
    }

    private fun showActivities(data: IActivities?) {
        activityAdapter.activities = data
        activityAdapter.setList(data?.redBagList)
        val total = data?.joinTotal ?: 0
        val current = data?.currJoinCount ?: 0
        val steps = (1..total).map { DrawProgressBean("${it}次", it == current) }.toMutableList()
        // The adapter keeps the last step's place empty: it ends the row.
        if (steps.isNotEmpty()) steps.add(DrawProgressBean("", false))
        drawProgressAdapter.setList(steps)
    }

    override fun showOperator(data: OperatorBean?) {
        view?.findViewById<OperatorWrapView>(R.id.home_operator_wrap)?.setBannerWrapData(data?.wrap?.toMutableList())
        view?.findViewById<OperatorFloatView>(R.id.home_operator_float)?.setData(data?.pendant?.firstOrNull())
    }

    override fun showHotNewLottery(data: OperatorBean?) {
        view?.findViewById<OperatorWrapView>(R.id.home_hot_lottery_wrap)?.setBannerWrapData(data?.wrap?.toMutableList())
    }

    override fun setCommodities(data: MutableList<Commodity>?, isSuccess: Boolean) {
        view?.findViewById<SmartRefreshLayout>(R.id.home_refresh)?.finishRefresh()
        // A failed load keeps the hot goods already shown.
        if (isSuccess) hotAdapter.setList(data)
    }

    /** The hot row shows one page only. */
    override fun addCommodities(data: MutableList<Commodity>?, isSuccess: Boolean) {}

    private fun showPopups(data: MutableList<PopupBean>?) {
        data?.forEachIndexed { index, bean ->
            val dialog: BaseDialogFragment? = when (bean.popupType) {
                "OpenReward" -> if (openDrawShown()) null else OpenDrawDialog(Gson().fromJson(Gson().toJson(bean.data), OpenDrawData::class.java))
                "checkPayPrivilege" -> checkPayPrivilege(Gson().fromJson(Gson().toJson(bean.data), PayPrivilegeData::class.java))
                "recommendGoods" -> luckGoods(Gson().fromJson(Gson().toJson(bean.data), RecommendGoodBean::class.java))
                "downloadApp" -> (bean.data as? Map<*, *>)?.let { DownloadAppDialog(it["fileName"].toString()) { downloadApp(it["fileName"].toString(), it["url"].toString()) } }
                else -> null
            }
            dialog?.let { DialogManager.addDialog(it, childFragmentManager, POPUP_PRIORITY - index) }
        }
    }

    /** Asks for storage, then downloads [url] as [fileName] with its progress and installs it. */
    private fun downloadApp(fileName: String, url: String) {
        PermissionHelper.requestStorage(object : PermissionHelper.OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                val dialog = DownloadProgressDialog()
                dialog.show(childFragmentManager, "download")
                DownloadExt.startDownload(dialog, DownloadExt.getDownloadTask(fileName, url), HomeFragmentInstallAppCallback)
            }
        }, object : PermissionHelper.OnPermissionDeniedListener {
            override fun onPermissionDenied() = HomeFragmentStoragePermissionDeniedAction()
        })
    }

    /**
     * The recommended goods, unless one is already up or waiting, or the user closed it with
     * "not again today" today.
     */
    private fun luckGoods(data: RecommendGoodBean?): LuckGoodsDialog? {
        if (data == null || DialogManager.contains(LuckGoodsDialogFilter)) return null
        return if (TimeUtils.isToday(PreferenceStorage.showRecommendDialogTime)) null else LuckGoodsDialog(data)
    }

    /** OpenDrawDialog records the day it was shown for the user; it is shown once a day. */
    private fun openDrawShown(): Boolean {
        val date = DateUtil.stampToDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24, "yyyyMMdd")
        return PreferenceStorage.showJoinRecord.contains(date + "_" + PreferenceStorage.userId)
    }

    /**
     * A new check dialog, or null when one is still up or waiting: that one is given the newer
     * order and shows it.
     */
    private fun checkPayPrivilege(data: PayPrivilegeData?): CheckPayPrivilegeDialog? {
        val alive = checkPayDialog?.takeIf { dialog -> DialogManager.contains { it.dialog === dialog } }
        if (alive != null) {
            alive.setData(data)
            view?.post(HomeFragmentCheckPayDialogRunnable(alive))
            return null
        }
        return CheckPayPrivilegeDialog(data).also {
            HomeFragmentDismissDialogRunnable(it).run()
            checkPayDialog = it
        }
    }

    override fun onDestroyView() {
        titlePopup?.dismiss()
        // A new view loads the categories and builds its pages again.
        classifies = mutableListOf()
        isFirstLoad = true
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        popupPresenter.detachView()
        hotNewLotteryPresenter.detachView()
        hotPresenter.detachView()
    }
}
