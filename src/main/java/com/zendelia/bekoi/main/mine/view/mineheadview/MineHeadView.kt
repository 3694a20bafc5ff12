/*
 * A header view for the user's profile page: it inflates its layout, wires taps that open the
 * record, collection and points screens, and sets up a banner carousel and a staggered list.
 * Callers then push data in through bindMineInfo and the three list setters. bindMineInfo keeps
 * the bean in data, which the points-store tap reads later, and writes gold, phone and points
 * values into PreferenceStorage. The banner is only configured when the context is a BaseActivity,
 * and its exposures are logged at most once per item through a flag kept on the item.
 */
package com.zendelia.bekoi.main.mine.view.mineheadview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.google.android.material.imageview.ShapeableImageView
import com.zendelia.base.BaseActivity
import app.image.glide.ImageLoader
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.bean.MineInfoBean
import com.zendelia.bekoi.main.integralstore.activity.IntegralDetailActivity
import com.zendelia.bekoi.main.integralstore.activity.IntegralStoreActivity
import com.zendelia.bekoi.main.mine.activity.CollectActivity
import com.zendelia.bekoi.main.mine.activity.JoinRecordActivity
import com.zendelia.bekoi.main.mine.activity.WinningRecordActivity
import com.zendelia.bekoi.main.mine.adapter.StaggeredWrapAdapter
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.linkJumpActivity
import com.zendelia.bekoi.utils.mathRound
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.ext.setDrawableRightListener
import com.zendelia.bekoi.utils.ext.setDrawableTop
import com.zendelia.bekoi.view.operator.IOperatorFloat
import com.zendelia.bekoi.view.operator.OperatorWrapView
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils
import com.zendelia.bekoi.R.id as Id
import com.zendelia.rrsjl.R

class MineHeadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Holds the latest bean passed to bindMineInfo and stays null until then; the points-store tap
     * reads it.
     */
    var data: MineInfoBean? = null
    /**
     * Called from the right-drawable listener on the points title; while it is unset, that tap
     * does nothing.
     */
    var integralProblemClick: (() -> Unit)? = null
    init {
        initViews()
    }

    private fun initViews() {
        // Inflating with this as root attaches the layout under the FrameLayout, so the
        // findViewById calls in the later bind and setter methods search these inflated views.
        LayoutInflater.from(context).inflate(R.layout.layout_minehead_view, this).run {
            findViewById<TextView>(Id.tv_join_record)?.setOnClickListener { JoinRecordActivity.start(context) }
            findViewById<TitleBarView>(Id.title_bar)?.setRightClick { }
            findViewById<TextView>(Id.tv_winning_record)?.setOnClickListener { context?.run { WinningRecordActivity.start(context) } }
            findViewById<TextView>(Id.tv_collect)?.setOnClickListener { context?.run { CollectActivity.start(context) } }
            findViewById<RelativeLayout>(Id.rl_integral_store)?.setOnClickListener {
                // With no bean yet, or a null scoreAmount, the store does not open, which matches
                // the greyed entry that bindMineInfo shows in that case.
                data?.user?.scoreAmount ?: return@setOnClickListener
                context?.run { IntegralStoreActivity.start(context) }
            }
            findViewById<TextView>(Id.fra_mine_integral_title)?.setDrawableRightListener { integralProblemClick?.invoke() }
            findViewById<TextView>(Id.fra_mine_integral_title)?.setOnClickListener { context?.run { IntegralDetailActivity.start(context) } }
            findViewById<TextView>(Id.fra_mine_integral)?.setOnClickListener { context?.run { IntegralDetailActivity.start(context) } }

            // setBanner runs during construction, so the banner adapter already exists when
            // setBannerData later looks it up.
            val banner: Banner<IOperatorFloat, MineOperatorBannerAdapter> = findViewById(Id.fra_mine_banner)
            setBanner(banner)

            findViewById<TextView>(Id.fra_mine_reward)?.setOnClickListener { }
            findViewById<RelativeLayout>(Id.fra_mine_reward_layout)?.setOnClickListener { }
            val adapter = StaggeredWrapAdapter()
            findViewById<RecyclerView>(Id.rv_staggered)?.adapter = adapter
            // Each tap records a click event for the item and then opens its jump target, but the
            // jump only happens when the context is a BaseActivity.
            adapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as IOperatorFloat
                ClickRecordUtil.operatingPosition("click", item)
                (context as? BaseActivity)?.run { linkJumpActivity(this, item.jumpData) }
            }
            findViewById<TextView>(Id.fra_mine_phone_bill)?.setOnNotMultiClickListener { }
        }
    }



    private fun setBanner(banner: Banner<IOperatorFloat, MineOperatorBannerAdapter>) {
        // Without a BaseActivity there is no lifecycle owner or jump host, so the banner gets no
        // adapter; setBannerData then only shows or hides it.
        if (context is BaseActivity) {
            val bannerAdapter = MineOperatorBannerAdapter()
            banner.apply {
                addBannerLifecycleObserver(context as LifecycleOwner)//添加生命周期观察者
                setAdapter(bannerAdapter)
                setIndicator(RectangleIndicator(context))
                // The selected indicator is 14dp by 4dp, the others are 4dp square, all have 2dp
                // corners and sit 6dp above the bottom.
                setIndicatorSelectedWidth(BannerUtils.dp2px(14f))
                setIndicatorNormalWidth(BannerUtils.dp2px(4f))
                setIndicatorHeight(BannerUtils.dp2px(4f))
                setIndicatorRadius(BannerUtils.dp2px(2f))
                setIndicatorNormalColor(Color.parseColor("#1c000000"))
                setIndicatorSelectedColor(Color.parseColor("#FF6D0A"))
                setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, BannerUtils.dp2px(6f)))
                start()
                addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int, positionOffset: Float, positionOffsetPixels: Int
                    ) {}
                    // Exposure is logged on page selection. The initial page is not reported
                    // through this listener, so setBannerData logs position 0 itself.
                    override fun onPageSelected(position: Int) { recordBannerExposure(bannerAdapter, position) }
                    override fun onPageScrollStateChanged(state: Int) {}
                })
            }
            bannerAdapter.setOnItemClick { item -> linkJumpActivity(context as BaseActivity, item.jumpData) }
        }
    }

    /**
     * 记录Banner幻灯片的曝光
     */
    private fun recordBannerExposure(adapter: MineOperatorBannerAdapter, position: Int) {
        // Any exception from getData or from recording the event is caught and only printed, so
        // paging carries on.
        try {
            adapter.getData(position).apply {
                // The flag lives on the item object, so each item sends one show event even when
                // the carousel loops back to it, until a fresh list replaces it.
                if (!isCountPoint) {
                    ClickRecordUtil.operatingPosition("show", this)
                    isCountPoint = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun bindMineInfo(data: MineInfoBean) {
        this.data = data
        val ivAvatar = findViewById<ShapeableImageView>(Id.fra_mine_avatar)
        ImageLoader.load(view = ivAvatar, url = data.user?.headImgUrl)

        findViewById<TextView>(Id.fra_mine_nickname)?.setText(data.user?.nickName)
        // Missing values fall back to the string 10000 for gold and 0 for points. For example, a
        // null user stores goldCount 10000, mobilePhone null and integralCount 0, and these stay
        // in PreferenceStorage after this view is gone.
        PreferenceStorage.goldCount = (data.user?.goldAmount?.mathRound() ?: "10000")
        PreferenceStorage.mobilePhone = (data.user?.mobileNo)
        (data.user?.scoreAmount?:"0").run { PreferenceStorage.integralCount = this }
        // The shown points are read back from PreferenceStorage rather than taken from the bean,
        // so they show whatever the storage getter returns.
        findViewById<TextView>(Id.fra_mine_integral)?.setText(PreferenceStorage.integralCount)
        findViewById<TextView>(Id.fra_mine_cash)?.run {
            // Cash is drawn as a 12dp yuan sign followed by the rounded amount, or 0 when the
            // amount is absent.
            SpanUtils.with(this).append("¥").setFontSize(12, true)
                .append(data.user?.cashAmount?.mathRound() ?: "0").create()
        }
        /**
         * 当 scoreAmount 为 null 的时候，隐藏积分区域并置灰积分商城入口
         */
        if(data.user?.scoreAmount ==null){
            findViewById<ConstraintLayout>(Id.fra_mine_integral_layout)?.visibility = View.GONE
            findViewById<TextView>(Id.tv_integral_store)?.setDrawableTop(R.mipmap.ic_mine_integral_store_gray)
            findViewById<ImageView>(Id.iv_integral_disabled)?.visibility = View.VISIBLE
        }else{
            findViewById<ConstraintLayout>(Id.fra_mine_integral_layout)?.visibility = View.VISIBLE
            findViewById<TextView>(Id.tv_integral_store)?.setDrawableTop(R.mipmap.ic_mine_integral_store)
            findViewById<ImageView>(Id.iv_integral_disabled)?.visibility = View.GONE
        }


        // A missing part becomes an empty string, so a province alone still shows. For example,
        // province A with a null city gives A, and when both are null the address view is hidden.
        val province = data.user?.province ?: ""
        val city = data.user?.city ?: ""
        val address = "$province$city"
        findViewById<TextView>(Id.fra_mine_address)?.setText(address)
        if (address.isEmpty()) findViewById<TextView>(Id.fra_mine_address)?.visibility = View.GONE
        else findViewById<TextView>(Id.fra_mine_address)?.visibility = View.VISIBLE
        // Only 1 and 2 pick an icon; any other value, null included, maps to -1, and that hides
        // the gender image.
        val genderResId = when (data.user?.sex) {
            1 -> R.mipmap.ic_mine_man
            2 -> R.mipmap.ic_mine_woman
            else -> -1
        }
        if (genderResId == -1) findViewById<ImageView>(Id.fra_mine_sex)?.visibility = View.GONE
        else {
            findViewById<ImageView>(Id.fra_mine_sex)?.visibility = View.VISIBLE
            findViewById<ImageView>(Id.fra_mine_sex)?.setImageResource(genderResId)
        }
        // A null phoneBill passes null to setText, which leaves the text empty.
        findViewById<TextView>(Id.fra_mine_phone_bill)?.setText(data.user?.phoneBill?.toString())
    }

    /**
     * 设置滚动图
     */
    fun setBannerData(list: MutableList<IOperatorFloat>?) {
        // The banner is hidden for a null or empty list. This runs even when setBanner attached no
        // adapter, in which case nothing else below happens.
        findViewById<Banner<*, *>>(Id.fra_mine_banner)?.visibility =
            if (!list.isNullOrEmpty()) View.VISIBLE else View.GONE
        (findViewById<Banner<*, *>>(Id.fra_mine_banner)?.adapter as? MineOperatorBannerAdapter)?.apply {
            setDatas(list)
            // 设置数据后记录一次初始位置的曝光
            if (!list.isNullOrEmpty()) recordBannerExposure(this,0)
        }
    }

    /**
     * The list is forwarded unchanged, so null or empty handling is left to OperatorWrapView.
     */
    fun setBannerWrapData(list: MutableList<IOperatorFloat>?) {
        findViewById<OperatorWrapView>(Id.operator_wrap_view)?.setBannerWrapData(list)
    }

    /**
     * 设置瀑布流
     */
    fun setStaggeredWrapData(list: MutableList<IOperatorFloat>?){
        (findViewById<RecyclerView>(Id.rv_staggered)?.adapter as? StaggeredWrapAdapter)?.setList(list)
    }
}
