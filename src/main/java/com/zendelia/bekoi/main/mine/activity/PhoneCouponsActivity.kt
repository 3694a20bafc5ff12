/*
 * Lists phone coupons fetched from the server in a pull-to-refresh RecyclerView, with links out to
 * web pages. initData requests the coupons and turns the response's amount and remarks into that
 * many identical rows. It passes them, with a first-page flag, to the shared success helper, which
 * updates the adapter, refresh layout and status view. Pull-to-refresh and the status view's retry
 * and empty clicks all reset page to 1 and call initData again, while load-more ends at once with
 * no more data. The service link's visibility follows the response's billSwitch, and the link is
 * hidden on failure.
 */
package com.zendelia.bekoi.main.mine.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.NetworkManager
import com.zendelia.rrsjl.R.id as Id
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zendelia.base.BaseActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.activity.BaseWebActivity
import com.zendelia.bekoi.main.mine.bean.PhoneCouponsBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.utils.ext.handleFailed
import com.zendelia.bekoi.utils.ext.handleSuccessResult
import com.zendelia.bekoi.view.SpacesItemDecoration
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R

class PhoneCouponsActivity : BaseActivity() {

    /**
     * Only ever set to 1 in this class, and passed to the success and failure helpers to tell a
     * first load from a later one.
     */
    var page = 1

    val adapter by lazy { CouponsAdapter() }

    override fun getLayoutId(): Int = R.layout.activity_phone_coupons
    override fun initView() {
        findViewById<StatusView>(Id.status_view)?.setConfig(
            StatusViewConfig.Builder()
                .setRetryEnabled(true)
                .setErrorClickListener {
                    page = 1
                    initData()
                }
                .setEmptyClickListener {
                    page = 1
                    initData()
                }
                .setShowEmpty(false)
                .build()
        )

        findViewById<SmartRefreshLayout>(Id.refresh_layout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // No paging is done because one request returns everything, so load-more stops at
                // once and shows the no-more-data state.
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                initData()
            }
        })

        findViewById<RecyclerView>(Id.recycler_view)?.addItemDecoration(SpacesItemDecoration(this, 10))
        findViewById<RecyclerView>(Id.recycler_view)?.adapter = adapter

        // Every row's use button opens the same web page, whichever item was tapped.
        adapter.addChildClickViewIds(R.id.tv_use)
        adapter.setOnItemChildClickListener { _, _, _ ->
            BaseWebActivity.start(this,"http://www.coupons.example/t/blackcard/callFee/callFeeForH5.html?channel=cjapp")
        }
        findViewById<TitleBarView>(Id.title_bar_coupons)?.setLeftClick { finish() }

        findViewById<TextView>(Id.tv_service)?.setOnNotMultiClickListener {
            BaseWebActivity.start(this,"https://chat.example/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=&urlTitle=&language=ZHCN")
        }

    }

    override fun initData() {
        addDisposable(NetworkManager
            .subscribeObservable(NetworkManager.getUrlServer().getPhoneCoupons(), object : MySingleObserver<PhoneCouponsBean>(){
                override fun onSuccessResult(bean: PhoneCouponsBean?) {
                    val list = mutableListOf<String>()
                    // Builds amount copies of remarks, so amount 3 with remarks "X" gives three
                    // rows reading "X". A null bean or amount gives an empty list.
                    for (i in 0 until (bean?.amount ?: 0)){
                        list.add(bean?.remarks ?: "")
                    }
                    handleSuccessResult(page == 1, adapter, findViewById(Id.refresh_layout), list, findViewById(Id.status_view))
                    // Only an explicit true shows the service link, while false, null or a missing
                    // bean hides it.
                    if (bean?.billSwitch == true){
                        findViewById<TextView>(Id.tv_service)?.visibility = View.VISIBLE
                    }else{
                        findViewById<TextView>(Id.tv_service)?.visibility = View.GONE
                    }
                }
                override fun onFailed(code: Int, message: String?) {
                    handleFailed(findViewById(Id.refresh_layout), findViewById(Id.status_view), page, "")
                    findViewById<TextView>(Id.tv_service)?.visibility = View.GONE
                }
            }))
    }

    /**
     * Each row holds only a String, and since convert binds nothing, every row shows the item
     * layout exactly as inflated.
     */
    class CouponsAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_coupons) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Nothing is bound per item.
        }
    }
}
