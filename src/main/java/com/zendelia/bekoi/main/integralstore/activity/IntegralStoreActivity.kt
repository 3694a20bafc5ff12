/*
 * Shows the points store screen: a header with the points count, exchange billboard and banner, a
 * title strip, and a ViewPager2 with one goods fragment per title. The presenter returns each
 * piece of data through its own IntegralContract.View callback, and every callback except
 * showOperator goes through setLoadState, which ends the pull-to-refresh and chooses between the
 * error and content states. Loading starts from initData, the refresh listener and status-view
 * retries, and from onResume when the user is logged in. Scrolling the collapsing app bar drives
 * the title bar colour, the back-to-top button, whether refresh is enabled and the title strip's
 * fold state.
 */
package com.zendelia.bekoi.main.integralstore.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zendelia.base.BaseMvpActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.adapter.FragmentVPAdapter
import com.zendelia.bekoi.main.home.view.KoiCurrencyExplainDialog
import com.zendelia.bekoi.main.integralstore.bean.IIntegralAccount
import com.zendelia.bekoi.main.integralstore.bean.IntegralBillboard
import com.zendelia.bekoi.main.integralstore.fragment.IntegralGoodsFragment
import com.zendelia.bekoi.main.integralstore.view.IntegralHintDialog
import com.zendelia.bekoi.main.integralstore.view.integralstoreheadview.IntegralStoreHeadView
import com.zendelia.bekoi.main.integralstore.view.integraltitleview.IntegralTitleView
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.loadTablePlaqueAd
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.view.operator.OperatorBean
import com.zendelia.bekoi.view.operator.OperatorFloatView
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R
import com.zendelia.rrsjl.R.id as Id
import app.integral.store.IntegralContract
import app.integral.store.IntegralStorePresenter
import app.core.module.page.integral.data.title.IntegralTitle
import app.ui.dialog.MineItem
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import kotlin.math.abs

class IntegralStoreActivity : BaseMvpActivity<IntegralContract.View, IntegralContract.Presenter>(),
    IntegralContract.View {

    /**
     * Set after the first showAccount call whether or not the hint was shown, so the new-user
     * check runs at most once per activity instance.
     */
    private var hasShowHintDialog = false
    /**
     * True until a load callback delivers data; while it is true, a callback with nothing to show
     * switches the status view to its error state.
     */
    private var isFirstLoading = true

    override fun createPresenter(): IntegralContract.Presenter = IntegralStorePresenter()

    override fun showBillboard(lastExchangeBillboard: IntegralBillboard?) {
        // Each callback passes only its own piece to setLoadState, so any single non-null result
        // is enough to show content.
        setLoadState(null, lastExchangeBillboard, null, null)
        findViewById<IntegralStoreHeadView>(Id.head_view)
            ?.setExchangeBillboard(lastExchangeBillboard)
    }

    override fun showAccount(integration: IIntegralAccount?) {
        setLoadState(null, null, null, integration)
        // A null account leaves the stored count unchanged, so the header and the new-user check
        // below read the last saved value.
        integration?.let {
            PreferenceStorage.integralCount = it.integralNum
        }

        findViewById<IntegralStoreHeadView>(Id.head_view)
            ?.setIntegralCount()

        //判断用户是否为新用户（用户首次进入积分商城，没有弹过积分弹窗 并且积分为0）
        if ((PreferenceStorage.integralCount.isEmpty() || PreferenceStorage.integralCount == "0") &&
            PreferenceStorage.isShowIntegralHintDialog && !hasShowHintDialog
        ) {
            // Cleared before showing, so the hint appears again only if the user unticks "don't
            // remind again" in it.
            PreferenceStorage.isShowIntegralHintDialog = false
            IntegralHintDialog().show(supportFragmentManager, "")
        }
        hasShowHintDialog = true
    }

    override fun showOperator(bean: OperatorBean?) {
        // Only the first pendant is shown; a null bean or a missing or empty pendant list passes
        // null to the float view.
        findViewById<OperatorFloatView>(Id.operator_view)?.setData(bean?.pendant?.getOrNull(0))
    }

    override fun showRecords(list: List<MineItem>?) {
        // A null list still reaches setLoadState, then returns before the banner is touched, which
        // leaves the previous banner in place.
        setLoadState(list, null, null, null)
        findViewById<IntegralStoreHeadView>(Id.head_view)
            ?.setBannerData(list ?: return)
    }

    override fun onResume() {
        super.onResume()
        if (PreferenceStorage.isLogin) {
            presenter?.loadData()
        }
    }

    override fun showItems(items: List<IntegralTitle>?) {
        setLoadState(null, null, items, null)
        // 创建真正需要的Fragment
        val fragmentList = mutableListOf<Fragment>()
        // Builds one goods fragment per title in the same order, so pager page i matches title i;
        // for three titles there are three fragments, and only title 0 is flagged selected.
        items?.forEachIndexed { index, title ->
            if (index == 0) {
                title.isSelect = true
            }
            fragmentList.add(IntegralGoodsFragment.newInstance(title.titleId))
        }

        // A null list returns here, so neither the title strip nor the pager is updated.
        findViewById<IntegralTitleView>(Id.title_view)?.setData(items ?: return)

        setupPager(fragmentList)
    }

    override fun initData() {
        ClickRecordUtil.mallPage("pageVisit")
        loadData()
        loadTablePlaqueAd(this, true)
    }

    private fun loadData() {
        // Shows the loading state first; whichever callback arrives next replaces it through
        // setLoadState.
        findViewById<StatusView>(Id.status_view)?.showLoading()
        presenter?.onDestroy()
        presenter?.refresh()
    }

    private fun setLoadState(
        bannerList: List<MineItem>?,
        integralBillboard: IntegralBillboard?,
        titleList: List<IntegralTitle>?,
        iIntegralAccount: IIntegralAccount?
    ) {
        // Ends any running pull-to-refresh on every callback, whichever piece arrived.
        findViewById<SmartRefreshLayout>(Id.refresh_layout)
            ?.finishRefresh()
        // The error state is shown only for an empty callback during the first load. For example,
        // showAccount(null) first shows the error state, and a later showBillboard with a
        // billboard switches to content and clears isFirstLoading for good.
        if (bannerList == null && integralBillboard == null && titleList == null && iIntegralAccount == null && isFirstLoading) {
            findViewById<StatusView>(Id.status_view)?.showError()
        } else {
            isFirstLoading = false
            findViewById<StatusView>(Id.status_view)?.showContent()
        }
    }

    override fun initView() {

        findViewById<TitleBarView>(Id.title_bar)?.setLeftClick { finish() }
        // The question mark on the header opens an explanation dialog built from two string
        // resources.
        findViewById<IntegralStoreHeadView>(Id.head_view)?.setIntegralProblemClick {
            KoiCurrencyExplainDialog(
                getString(R.string.integral_info),
                getString(R.string.integral_info_content)
            )
                .show(supportFragmentManager, "")
        }

        // Pull-to-refresh makes the same presenter calls as loadData but leaves the status view as
        // it is.
        findViewById<SmartRefreshLayout>(Id.refresh_layout)?.setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                presenter?.onDestroy()
                presenter?.refresh()
            }
        })
        // Expands the app bar and scrolls the goods list on the page the title strip reports,
        // falling back to page 0 when the strip is missing.
        findViewById<ImageView>(Id.iv_to_top)?.setOnClickListener {
            findViewById<AppBarLayout>(Id.app_bar_layout)?.setExpanded(true)
            (getCurrentFragment(
                findViewById<IntegralTitleView>(Id.title_view)
                    ?.getCurrentPosition()
                    ?: 0
            ) as? IntegralGoodsFragment)?.scrollToTop()
        }

        // Both the error view and the empty view retry through loadData, which shows the loading
        // state again.
        findViewById<StatusView>(Id.status_view)?.setConfig(
            StatusViewConfig
                .Builder()
                .setRetryEnabled(true)
                .setErrorClickListener {
                    loadData()
                }
                .setEmptyClickListener {
                    loadData()
                }
                .build()
        )
        // Swiping the pager updates the title strip, and tapping a title moves the pager, so the
        // two selections stay in step.
        findViewById<ViewPager2>(Id.view_pager)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    findViewById<IntegralTitleView>(Id.title_view)
                        ?.setCurrentItem(position)
                }
            })


        findViewById<IntegralTitleView>(Id.title_view)?.setOnItemClickListener { pos, _ ->
            findViewById<ViewPager2>(Id.view_pager)
                ?.currentItem = pos
        }

        // AppBarLayout 始终可拖动
        findViewById<AppBarLayout>(Id.app_bar_layout)
            ?.post {
                ((findViewById<AppBarLayout>(Id.app_bar_layout)
                    ?.layoutParams as CoordinatorLayout.LayoutParams?)
                    ?.behavior as AppBarLayout.Behavior?)
                    ?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                        override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
                    })
            }

        // 处理滚动驱动
        // viewpager2 的offsideLimit应该等于items.size
        findViewById<AppBarLayout>(Id.app_bar_layout)
            ?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val fold = abs(verticalOffset) >= appBarLayout.totalScrollRange
                // Folded means the bar has scrolled its full range: with a totalScrollRange of
                // 300, an offset of -300 shows the back-to-top button and -299 hides it.
                findViewById<ImageView>(Id.iv_to_top)?.visibility = if (fold) View.VISIBLE else View.GONE
                // Refresh is allowed only while the app bar is fully expanded, at offset 0. Below,
                // the title bar alpha grows linearly and caps at 400 px: an offset of -200 gives
                // 200*255/400 = 127, and -400 or beyond gives 255.
                findViewById<SmartRefreshLayout>(Id.refresh_layout)
                    ?.setEnableRefresh(verticalOffset == 0)

                // 背景颜色变化
                findViewById<TitleBarView>(Id.title_bar)
                    ?.setBgColor(
                        Color.argb(
                            abs(verticalOffset).coerceAtMost(400) * 255 / 400,
                            255,
                            109,
                            10
                        )
                    )

                // The title strip gets the same fold flag as the back-to-top button.
                findViewById<IntegralTitleView>(Id.title_view)
                    ?.setFold(fold)
            })
    }

    private fun setupPager(fragmentList: List<Fragment>) {
        findViewById<ViewPager2>(Id.view_pager)?.apply {
            // Keeps every page alive off-screen, as the note above the offset listener requires,
            // so switching tabs does not recreate the goods fragments.
            offscreenPageLimit = fragmentList.size
            // A new adapter is set on each showItems call, so every reload replaces all goods
            // fragments with new instances.
            adapter = FragmentVPAdapter(this@IntegralStoreActivity)
                .also {
                    it.setFragments(fragmentList)
                }
        }
    }

    private fun getCurrentFragment(position: Int): Fragment? {
        val pager = findViewById<ViewPager2>(Id.view_pager)
        // A position at or past the page count returns null instead of indexing the list; a
        // missing pager or adapter counts as 0 pages.
        if (position >= pager?.adapter?.itemCount ?: 0) {
            return null
        }
        // Returns null when the adapter is not a FragmentVPAdapter; the index relies on the
        // fragments being stored in page order, as setupPager does.
        return (pager?.adapter as? FragmentVPAdapter)?.getFragments()
            ?.get(position)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_integralstore
    }

    companion object {
        /**
         * Uses an explicit Intent with no extras, so all screen data comes from the presenter
         * after launch.
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, IntegralStoreActivity::class.java)
            context.startActivity(intent)
        }
    }
}
