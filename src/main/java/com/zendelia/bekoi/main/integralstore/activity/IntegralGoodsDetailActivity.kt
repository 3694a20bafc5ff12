/*
 * Shows one points-store goods item, fetched by the `goodsId` intent extra, and lets the user
 * exchange points for it or use it once it has been exchanged. `initData` asks the presenter for
 * the detail, and the presenter answers through `showGoodsDetail`, which fills the page and caches
 * the detail in `goodsDetail`. The submit button and `showExchangeResult` both read that cached
 * detail to choose what to do. An exchange attempt comes back in `showExchangeResult`, which
 * fetches the detail again and opens a result dialog. Opening Taobao sets `isToTaoBao`, so the
 * next `onResume` shows a `GetMoreIntegralDialog` once and then clears the flag.
 */
package com.zendelia.bekoi.main.integralstore.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SpanUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.base.BaseMvpActivity
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.activity.BaseWebActivity
import com.zendelia.bekoi.main.integralstore.bean.IIntegralGoodsDetail
import app.integral.store.GoodsDetailContract
import app.integral.store.IntegralGoodsDetailPresenter
import com.zendelia.bekoi.main.integralstore.view.ExchangeSuccessDialog
import com.zendelia.bekoi.main.integralstore.view.GetMoreIntegralDialog
import com.zendelia.bekoi.main.integralstore.view.NonuseCouponDialog
import com.zendelia.bekoi.main.integralstore.view.ZeroBuyExChangeSuccessDialog
import com.zendelia.bekoi.main.mine.view.mineheadview.MineBannerAdapter
import com.zendelia.bekoi.net.UrlServer
import com.zendelia.bekoi.utils.TaobaoUtils
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.advertising.view.InfoFlowAdvertView
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.zendelia.rrsjl.R
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

/**
 * <pre>
 *     desc   : 积分商品详情页
 * </pre>
 */
class IntegralGoodsDetailActivity : BaseMvpActivity<GoodsDetailContract.IntegralGoodsView, GoodsDetailContract.IntegralGoodsPresenterBase>(),
    GoodsDetailContract.IntegralGoodsView {

    /**
     * Stays 0 when the launching intent carries no `GOODS_ID` extra, because `initData` reads it
     * with a default of 0.
     */
    private var goodsId: Long = 0L
    /**
     * Holds the last non-null detail passed to `showGoodsDetail` and stays null until one arrives;
     * while it is null, the submit click falls through to `exchangeGoods`.
     */
    private var goodsDetail: IIntegralGoodsDetail? = null
    /**
     * Set whenever Taobao is opened from this page and cleared in `onResume` after the follow-up
     * dialog is shown.
     */
    private var isToTaoBao = false
    /**
     * Stays true until the first non-null detail arrives; only while it is true does a null result
     * switch the page to the error state.
     */
    private var isShowLoading = true

    companion object Launcher {

        const val GOODS_ID = "goodsId"

        /**
         * Callers must use this entry point, or an intent that sets `GOODS_ID`, so that the page
         * knows which goods to request.
         */
        fun start(context: Context, goodsId: Long) {
            val intent = Intent().apply {
                putExtra(GOODS_ID, goodsId)
                setClass(context, IntegralGoodsDetailActivity::class.java)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_integralgoodsdetail

    override fun createPresenter(): GoodsDetailContract.IntegralGoodsPresenterBase = IntegralGoodsDetailPresenter()

    override fun initData() {
        ClickRecordUtil.mallPage("detailPageVisit")
        goodsId = intent.getLongExtra(GOODS_ID, 0)
        loadGoodsDetail()
    }

    /**
     * Shows the loading state before requesting; the first load and both retry actions use this
     * path, while pull-to-refresh calls the presenter directly without the loading state.
     */
    private fun loadGoodsDetail() {
        findViewById<StatusView>(R.id.mStatusView)?.showLoading()
        presenter?.getGoodsDetail(goodsId)
    }

    /**
     * Builds a new ad view on each call, so each dialog that shows an ad gets its own view
     * instance.
     */
    private fun createAdvertView() = InfoFlowAdvertView(this).also {
        it.setAdvertView(3)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.mIvBack)?.setOnClickListener {
            finish()
        }

        //下拉刷新
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener {
            presenter?.getGoodsDetail(goodsId)
        }

        //加载失败布局
        findViewById<StatusView>(R.id.mStatusView)?.setConfig(StatusViewConfig.Builder()
            .setRetryEnabled(true)
            .setErrorClickListener {
                loadGoodsDetail()
            }
            .setEmptyClickListener {
                loadGoodsDetail()
            }
            .build()
        )

        //设置banner轮播图
        val mBanner = findViewById<Banner<*, *>>(R.id.act_goodsdetail_banner)!!
        // The banner starts with an empty adapter; `showGoodsDetail` later finds that adapter by
        // casting to `MineBannerAdapter`, so a different adapter type would leave the images unset
        // without any error.
        setupBanner(mBanner)

        // Self-run goods that are already exchanged or have `goodsCount` 0 ignore the tap; other
        // exchanged goods are opened for use; anything else, including the case where no detail
        // has loaded, asks the presenter to exchange.
        findViewById<RelativeLayout>(R.id.mRlSubmit)?.setOnNotMultiClickListener {
            //本人商品已兑换或已兑完直接返回
            if (goodsDetail?.isAutotrophy == true) {
                if (goodsDetail?.isExchange == true) return@setOnNotMultiClickListener
                if (goodsDetail?.goodsCount == 0) return@setOnNotMultiClickListener
            }

            //已兑换的商品直接跳转使用
            if (goodsDetail?.isExchange == true) {
                ClickRecordUtil.mallPage("clickImmediatelyUse")
                // A zero-buy item opens the web page at `UrlServer.ZERO_BUY`, and any other item
                // opens its coupon URL in Taobao.
                if (goodsDetail?.isZeroBuy == true) {
                    //0元购
                    BaseWebActivity.start(this@IntegralGoodsDetailActivity, UrlServer.ZERO_BUY)
                } else {
                    TaobaoUtils.openTaobao(goodsDetail?.couponUrl ?: "")
                    // Lets `onResume` show the extra-points dialog when the user comes back from
                    // Taobao.
                    isToTaoBao = true
                }
                return@setOnNotMultiClickListener
            }

            //兑换
            ClickRecordUtil.mallPage("clickChangeButton")
            // The outcome of the exchange arrives later in `showExchangeResult`.
            presenter?.exchangeGoods(goodsId)
        }
    }

    private fun setupBanner(banner: Banner<*, *>) {
        //设置适配器
        val mineBannerAdapter = MineBannerAdapter()

        //设置适配器
        banner.addBannerLifecycleObserver(this)
            ?.setAdapter(mineBannerAdapter)
            ?.start()

        //图片滚到到哪里
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // `position` counts from 0, so the third of five images shows "3/5".
                val text = "${position + 1}/${mineBannerAdapter.realCount}"
                findViewById<TextView>(R.id.mTvBannerCounter)?.text = text
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }


    override fun showGoodsDetail(goodsDetail: IIntegralGoodsDetail?) {
        // Ends the pull-to-refresh animation before any branch below, so it also stops when the
        // result is null.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()

        // A null result before any successful load shows the error view, and tapping that view
        // retries through `loadGoodsDetail`.
        if (goodsDetail == null && isShowLoading) {
            findViewById<StatusView>(R.id.mStatusView)?.showError()
            return
        }

        isShowLoading = false
        findViewById<StatusView>(R.id.mStatusView)?.showContent()

        // After a successful load, a null result lands here and keeps the content and the cached
        // detail already shown.
        goodsDetail ?: return

        //必须放前面
        findViewById<ConstraintLayout>(R.id.mGroupMultiple)?.visibility = View.GONE
        // Zero-buy and self-run goods show the two "multiple" groups, and general goods show only
        // the single group.
        findViewById<ConstraintLayout>(R.id.mGroupMultipleTime)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.mGroupSingle)?.visibility = View.GONE

        if (goodsDetail.isZeroBuy || goodsDetail.isAutotrophy) {
            //0元购或本人商品
            findViewById<ConstraintLayout>(R.id.mGroupMultiple)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.mGroupMultipleTime)?.visibility = View.VISIBLE
        } else {
            //通用商品
            findViewById<ConstraintLayout>(R.id.mGroupSingle)?.visibility = View.VISIBLE
        }

        // When both flags are set, zero-buy wins and the count of people who exchanged is shown
        // rather than the stock count.
        if (goodsDetail.isZeroBuy) {
            findViewById<TextView>(R.id.mTvRedeemedSum)?.text = "累计${goodsDetail.changeCount}人兑换"
        } else if (goodsDetail.isAutotrophy) {
            findViewById<TextView>(R.id.mTvRedeemedSum)?.text = "数量：${goodsDetail.goodsCount}"
        }

        if (goodsDetail.isZeroBuy || goodsDetail.isAutotrophy) {
            findViewById<TextView>(R.id.mTvQuantity)?.text = "X1"
        }

        // Cached only after the null checks, so the click handler never sees a null that replaced
        // a good detail.
        this.goodsDetail = goodsDetail
        //显示轮播图
        val mBanner = findViewById<Banner<*, *>>(R.id.act_goodsdetail_banner)
        (mBanner?.adapter as? MineBannerAdapter)?.apply {
            // Setting new data and then notifying the adapter refreshes the banner for both the
            // first load and later reloads.
            setDatas(goodsDetail.goodsUrls)
            notifyDataSetChanged()

            // The first page shows until onPageSelected writes the real position: "1/3" for 3 urls,
            // "0/0" for none.
            val text = "${goodsDetail.goodsUrls.size.coerceAtMost(1)}/${goodsDetail.goodsUrls.size}"
            findViewById<TextView>(R.id.mTvBannerCounter)?.text = text
        }

        //显示优惠券
        findViewById<TextView>(R.id.mTvCoupon)?.run {
            SpanUtils.with(this)
                .append(goodsDetail.couponNum.toString())
                .setFontSize(22, true)
                .append("元优惠券")
                .create()
        }
        findViewById<TextView>(R.id.mTvCountdown)?.text = goodsDetail.couponTime

        //显示积分
        val integralNum = goodsDetail.integralNum
        findViewById<TextView>(R.id.mTvGoodsDetails)?.text = integralNum
        findViewById<TextView>(R.id.mTvIntegral)?.run {
            SpanUtils.with(this)
                .append(integralNum)
                .setFontSize(14, true)
                .append(" ")
                .append(getString(R.string.lucky_coin))
                .create()
        }


        //显示标题
        val goodsName = goodsDetail.goodsName
        findViewById<TextView>(R.id.mTvTitle)?.text = goodsName
        if (goodsDetail.isAutotrophy) {
            findViewById<TextView>(R.id.mTvBuy)?.run {
                SpanUtils.with(this)
                    .append(goodsName)
                    .append(" ")
                    .appendImage(R.mipmap.ic_integral_postage)
                    .create()
            }
        } else {
            findViewById<TextView>(R.id.mTvBuy)?.text = goodsName
        }
        findViewById<TextView>(R.id.mTvBuyAfterPrice)?.run {
            SpanUtils.with(this)
                .append("￥")
                .setFontSize(15, true)
                .append(goodsDetail.couponPrice)
                .append("券后价")
                .setFontSize(12, true)
                .create()
        }

        //显示月销
        val salesText = "月销${goodsDetail.salesVolume}"
        findViewById<TextView>(R.id.mTvSellWell)?.text = salesText

        //兑换方式
        val redeemWay = goodsDetail.changeInfo
        if (goodsDetail.isZeroBuy || goodsDetail.isAutotrophy) {
            // `Html.fromHtml` with flags needs API 24 (N), and older devices use the one-argument
            // form; only zero-buy and self-run goods treat `changeInfo` as HTML, while general
            // goods show it as plain text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(R.id.mTvRedeemWay)?.text = Html.fromHtml(redeemWay, Html.FROM_HTML_MODE_LEGACY)
            } else {
                findViewById<TextView>(R.id.mTvRedeemWay)?.text = Html.fromHtml(redeemWay)
            }
        } else {
            findViewById<TextView>(R.id.mTvRedeemWay)?.text = redeemWay
        }

        // The savings label is filled in on every load but hidden just below; only exchanged
        // general goods make it visible again.
        findViewById<TextView>(R.id.mTvSubmit2)?.text = "省${goodsDetail.couponNum}元"

        findViewById<TextView>(R.id.mTvSubmit2)?.visibility = View.GONE
        // The normal background is set again on every load, so a sold-out background from an
        // earlier load does not stay after a refresh.
        findViewById<View>(R.id.mViewSubmitBg)?.setBackgroundResource(R.drawable.ic_integral_goods_detail_submit_bg_shape)
        // Sets the default points label, which the branches below may replace.
        findViewById<TextView>(R.id.mTvSubmit)?.run {
            SpanUtils.with(this)
                .append("使用 ")
                .append(goodsDetail.integralNum)
                .setFontSize(17, true)
                .append(" 积分兑换")
                .create()
        }

        // Exchanged zero-buy or self-run goods read "领取奖品"; exchanged general goods read "优惠购买"
        // and show the savings; self-run goods with zero stock that are not exchanged read "商品已兑完"
        // on the disabled background; all other goods keep the points label.
        if (goodsDetail.isExchange) {
            if (goodsDetail.isZeroBuy || goodsDetail.isAutotrophy) {
                findViewById<TextView>(R.id.mTvSubmit)?.text = "领取奖品"
            } else {
                findViewById<TextView>(R.id.mTvSubmit)?.text = "优惠购买"
                findViewById<TextView>(R.id.mTvSubmit2)?.visibility = View.VISIBLE
            }
        } else if (goodsDetail.isAutotrophy && goodsDetail.goodsCount == 0) {
            findViewById<TextView>(R.id.mTvSubmit)?.text = "商品已兑完"
            findViewById<View>(R.id.mViewSubmitBg)?.setBackgroundResource(R.drawable.ic_integral_goods_detail_unsubmit_bg_shape)
        }
    }

    override fun showExchangeResult(success: Boolean) {

        // Reads `goodsDetail` only when invoked, so it uses whichever detail is cached when the
        // user taps the dialog.
        val toBuyGoodsAction = {
            ClickRecordUtil.mallPage("clickPopupImmediatelyUse")
            TaobaoUtils.openTaobao(goodsDetail?.couponUrl ?: "")
            isToTaoBao = true
        }

        val submitAction = {
            if (success) {
                toBuyGoodsAction.invoke()
            } else {
                // When the exchange fails, the dialog's main button opens `MainActivity` instead
                // of Taobao.
                MainActivity.start(this, 0)
            }
        }

        // Does nothing on failure; on success it first shows an ad dialog and only then opens
        // Taobao.
        val notUseCouponStillBuy = {
            if (success) {
                val action = {
                    toBuyGoodsAction.invoke()
                }
                //不使用优惠券购买去购买时需要弹窗显示广告
                NonuseCouponDialog(createAdvertView(), action).show(supportFragmentManager, "")
            }
        }

        if (success) {
            ClickRecordUtil.mallPage("changeSuccessAll")
        }

        // Fetches the detail again so the button reflects the new exchange state; the zero-buy
        // check below reads the detail cached in `goodsDetail`.
        presenter?.getGoodsDetail(goodsId)

        // A successful zero-buy exchange shows only its own dialog, and every other result uses
        // `ExchangeSuccessDialog` with the success flag.
        if (goodsDetail?.isZeroBuy == true && success) {
            //零元购成功弹窗提示
            ZeroBuyExChangeSuccessDialog().show(supportFragmentManager, "")
            return
        }

        ExchangeSuccessDialog(
            success,
            submitAction,
            notUseCouponStillBuy
        ).show(supportFragmentManager, "")
    }

    override fun onResume() {
        super.onResume()
        // Checking the flag and then clearing it shows the dialog once for each trip to Taobao,
        // not on every resume.
        if (isToTaoBao) {
            val view = createAdvertView()
            GetMoreIntegralDialog(view).show(supportFragmentManager, "")
            isToTaoBao = false
        }
    }
}
