/*
 * Lists goods of one type in a refreshable list, asking the server for pages of pageSize items by
 * type and page number. On page 1 the first three goods fill a fixed header inflated from
 * item_berserk_header and the rest replace the adapter data; later pages are appended. The page
 * field is shared by the refresh and load-more listeners, which move it before each request, and
 * by the failure callback, which moves it back. Taps on header slots and list rows open the goods
 * in the Pinduoduo or Taobao page, chosen by the item's flags.
 */
package com.zendelia.bekoi.main.berserk

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import app.image.glide.ImageLoader
import app.network.NetworkManager
import com.blankj.utilcode.util.SpanUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zendelia.base.BaseActivity
import com.zendelia.base.BaseFragment
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods
import com.zendelia.bekoi.main.savemoney.bean.SMGoodsTop
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.AntiShakeUtils
import com.zendelia.bekoi.utils.PddUtils
import com.zendelia.bekoi.utils.TaobaoUtils
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.view.LoadingWindow
import com.zendelia.rrsjl.R
import kotlinx.android.synthetic.main.fragment_berserk_sub.*

class BerserkSubFragment(private val type: Int) : BaseFragment() {
    // Shown only by reloadData, and dismissed on both success and failure.
    private val loading = LoadingWindow()
    private val adapter: BerserkGoodsAdapter by lazy { BerserkGoodsAdapter() }
    // The 1-based page last requested: onRefresh resets it to 1, onLoadMore raises it before the
    // request, and onFailed lowers it again.
    private var page = 1
    private var pageSize = 10

    // Fills one header slot. A null goods, when the page has fewer than three items, leaves a null
    // name and URL and a price of "¥" plus "券后" with no number.
    private fun bindGoodsItem(
        header: View,
        @IdRes img: Int,
        @IdRes name: Int,
        @IdRes price: Int,
        goods: ISMGoods?
    ) {
        val imageView = header.findViewById<ImageView>(img)
        // findViewById gives null if the layout lacks the ID; then the slot gets neither an image
        // nor a click listener.
        imageView?.let {
            ImageLoader.load(it, goods?.smGoodsUrl)
            // The listener keeps this slot's goods, so a tap on an empty slot passes null and
            // opens nothing.
            it.setOnNotMultiClickListener { openGoodsDetail(goods) }
        }
        header.findViewById<TextView>(name)?.text = goods?.smGoodsName
        // The bold style applies only to the price number; "券后" follows at 11sp.
        SpanUtils.with(header.findViewById(price))
            .append("¥").setFontSize(12, true)
            .append(goods?.smPrice ?: "").setFontSize(18, true)
            .setBold()
            .append("券后").setFontSize(11, true)
            .create()
    }

    // The observer uses the page parameter, not the field, so each callback handles the page it
    // asked for even if the field moved since.
    private fun requestGoodsList(page: Int) {
        addDisposable(
            NetworkManager.subscribeObservable(
                NetworkManager.getUrlServer().getGoodsList(type, page, pageSize),
                object : MySingleObserver<SMGoodsTop>() {
                    override fun onSuccessResult(t: SMGoodsTop?) {
                        loading.dismiss()
                        // renderGoodsPage itself calls finishLoadMore, so success ends either kind
                        // of spinner.
                        renderGoodsPage(page, t)
                        refreshLayout?.finishRefresh()
                    }

                    override fun onFailed(code: Int, s: String?) {
                        loading.dismiss()
                        // The next load-more asks for the failed page again.
                        if (page > 1) this@BerserkSubFragment.page = page - 1
                        // Both spinners are stopped because the failed request may have come from
                        // either a refresh or a load-more.
                        refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()
                    }
                })
        )
    }

    /**
     * 创建头部布局
     */
    private fun createHeaderView(goodsTop: SMGoodsTop?): View {
        // getOrNull keeps a page with fewer than three goods from throwing; each missing slot gets
        // null.
        val top = goodsTop?.specialGoods?.getOrNull(0)
        val top2 = goodsTop?.specialGoods?.getOrNull(1)
        val top3 = goodsTop?.specialGoods?.getOrNull(2)
        // With a null root, the layout_ attributes on the header's root element are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.item_berserk_header, null)
        bindGoodsItem(view, R.id.iv_goods1, R.id.tv_name1, R.id.tv_price1, top)
        bindGoodsItem(view, R.id.iv_goods2, R.id.tv_name2, R.id.tv_price2, top2)
        bindGoodsItem(view, R.id.iv_goods3, R.id.tv_name3, R.id.tv_price3, top3)
        return view
    }

    // The Pinduoduo flag is checked first, so goods with both flags open in PddUtils. Null goods,
    // or goods with neither flag, do nothing. The host activity must be a BaseActivity for the
    // cast to work.
    private fun openGoodsDetail(item: ISMGoods?) {
        when {
            item?.isSmPdd == true -> PddUtils.openPddPage(activity as BaseActivity, item.smId)
            item?.isSmTaoBao == true -> TaobaoUtils.openTaobao(activity as BaseActivity, item.smId)
        }
    }

    private fun renderGoodsPage(page: Int, goodsTop: SMGoodsTop?) {
        refreshLayout?.finishLoadMore()
        // Counts every good on the page, including the three that go to the header.
        val size = goodsTop?.specialGoods?.size ?: 0
        when (page) {
            1 -> {
                // Removes the previous header first, so repeated refreshes do not stack headers.
                adapter.removeAllHeaderView()
                val view = createHeaderView(goodsTop)
                adapter.addHeaderView(view)
                // The first three goods go to the header and the list gets the rest; 10 goods
                // means indices 0–2 in the header and 7 rows in the list, 3 or fewer an empty list.
                if (size > 3) {
                    // The subList view is copied into a mutable list so that addData can later
                    // append to it.
                    adapter.setNewInstance(goodsTop?.specialGoods?.subList(3, size)?.toMutableList())
                } else {
                    adapter.setNewInstance(arrayListOf())
                }
            }
            else -> {
                // Later pages send nothing to the header and append every good.
                adapter.addData(goodsTop?.specialGoods ?: arrayListOf())
            }
        }
        // Only an empty page calls finishLoadMoreWithNoMoreData(); a short non-empty page does not.
        if (size == 0) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_berserk_sub

    override fun initData() {
    }

    override fun initListeners() {
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // pull to refresh: reload the first page
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestGoodsList(page)
            }

            // load more: request the next page
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request; onFailed lowers it if this page fails.
                page += 1
                requestGoodsList(page)
            }
        })
    }

    override fun initView() {
        // The list starts with no header; the first page-1 result adds it.
        recyclerView?.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            if (AntiShakeUtils.isInvalidClick(view)) return@setOnItemClickListener
            // The cast allows null, and openGoodsDetail ignores null.
            val item = adapter.getItem(position) as ISMGoods?
            openGoodsDetail(item)
        }
    }

    override fun reloadData() {
        // Requests the current page value. This is 1 unless a load-more has already moved it, and
        // only page 1 rebuilds the header.
        loading.show(childFragmentManager, "")
        requestGoodsList(page)
    }

    /**
     * Lets the system recreate the page with no arguments; it then lists type 0.
     */
    constructor() : this(0)
}
