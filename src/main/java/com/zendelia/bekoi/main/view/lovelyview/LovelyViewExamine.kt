/*
 * A FrameLayout that shows a two-column, pull-to-refresh grid of goods, loads the goods from the
 * server a page at a time and reports progress through callback properties. `reload` sets the page
 * back to 1 and calls `getLovely`. A load-more gesture calls the same request with the current
 * page. Each response goes to `setNewLovelyData` when it is the first page and to
 * `setMoreLovelyData` otherwise. The view registers with EventBus when it is built, so the host
 * has to call `release` to unregister it and to cancel any request still pending.
 */
package com.zendelia.bekoi.main.view.lovelyview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zendelia.base.BaseActivity
import com.zendelia.bekoi.main.home.activity.CommodityDetailsActivity
import com.zendelia.bekoi.main.home.adapter.ChoicenessAdapter
import com.zendelia.bekoi.main.home.bean.IChoiceness
import com.zendelia.bekoi.main.login.LoginActivity
import com.zendelia.bekoi.main.savemoney.bean.ISMGoods
import com.zendelia.bekoi.main.savemoney.bean.SMGoodsList
import com.zendelia.bekoi.main.savemoney.fragment.adapter.SMGoodsListAdapter
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.PddUtils
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.TaobaoUtils
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.rrsjl.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.network.NetworkManager
import com.zendelia.base.event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LovelyViewExamine : FrameLayout {
    private var commodityId: Long = 0
    private var lovelyTitelView: View? = null
    /**
     * The next page to request: it starts at 1, goes up only after a response that has goods in
     * it, and `reload` sets it back to 1.
     */
    private var page: Int = 1
    private var pageSize: Int = 20
    /**
     * A value of 2 shows `lovelyTitle` in the title header; any other value shows the
     * `similar_to_recommend` string.
     */
    private var categoryType: Int = 1

    /**
     * Each constructor sets this to the default string, and it is shown only when `categoryType`
     * is 2, so a caller who replaces it must do so before `reload`.
     */
    lateinit var lovelyTitle: String
    /**
     * This is created on demand by `addDisposable`, which is why `reload` and `release` check
     * `isInitialized` before clearing it.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    /**
     * The title header exists only after `addHeaderView`, so before that call only the
     * RecyclerView gets the background.
     */
    fun setLovelyBgColorRes(color: Int){
        lovelyTitelView?.setBackgroundResource(color)
        getRecyclerView()?.setBackgroundResource(color)
    }

    fun setItemBgColorRes(color: Int){
    }

    /**
     * Inflating with this view as the root attaches the layout to it, which lets `initViews` and
     * the later `findViewById` lookups find the refresh layout and the list.
     */
    constructor(context: Context) : super(context) {
        lovelyTitle = context.getString(R.string.selection_of_recommended)
        val v = LayoutInflater.from(context).inflate(R.layout.layout_lovely_view, this)
        initViews(v)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        lovelyTitle = context.getString(R.string.selection_of_recommended)
        val v = LayoutInflater.from(context).inflate(R.layout.layout_lovely_view, this)
        initViews(v)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        lovelyTitle = context.getString(R.string.selection_of_recommended)
        val v = LayoutInflater.from(context).inflate(R.layout.layout_lovely_view, this)
        initViews(v)
    }

    /**
     * This returns null when the RecyclerView is missing or holds another adapter type, and in
     * that case the callers quietly do nothing.
     */
    private fun getAdapter(): SMGoodsListAdapter? {
        val adapter = getRecyclerView()?.adapter
        return if (adapter is SMGoodsListAdapter) {
            adapter
        } else {
            null
        }
    }

    private fun getLovely() {

        addDisposable(
            NetworkManager.subscribeObservable(
                NetworkManager.getUrlServer().smGoodsList(page, pageSize, 8),
                object : MySingleObserver<SMGoodsList>() {
                    override fun onSuccessResult(data: SMGoodsList?) {
                        // The value of `page` when the response arrives decides the path: 1
                        // replaces the list, and any higher value appends to it.
                        if (page == 1) {
                            setNewLovelyData(data?.specialGoods?.toList())
                        } else {
                            setMoreLovelyData(data?.specialGoods?.toList())
                        }
                        // For example, a first page with 20 goods moves page to 2. A load-more
                        // that then comes back empty leaves page at 2, and `setMoreLovelyData`
                        // marks that there is no more data.
                        if (data?.specialGoods.isNullOrEmpty()) {
                            return
                        }
                        page++
                    }

                    // A failure passes null, so it takes the same path as an empty result and the
                    // page number does not change.
                    override fun onFailed(errorNumber: Int, errorParams: String?) {
                        if (page == 1) {
                            setNewLovelyData(null)
                        } else {
                            setMoreLovelyData(null)
                        }
                    }
                }
            )
        )
    }

    private fun getMoreLovely() {
        getLovely()
    }

    /**
     * The container is created on the first request, and it is also created again if it was never
     * made before this call.
     */
    private fun addDisposable(ob: Disposable) {
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable.add(ob)
    }

    private fun createChoicenessAdapter(): ChoicenessAdapter {
        // Two columns: the wide margin goes on the outer side of each item
        val adapter = ChoicenessAdapter { position: Int, oldParams: GridLayoutManager.LayoutParams, newParams: GridLayoutManager.LayoutParams ->
            val tm = oldParams.topMargin
            val bm = oldParams.bottomMargin
            // Worked example: position 1 gets a left margin of dp_14 and a right margin of dp_4,
            // and position 0 gets the reverse. The top and bottom margins are copied from the old
            // params.
            val left = if (position % 2 != 0) {
                resources?.getDimension(R.dimen.dp_14)?.toInt() ?: oldParams.leftMargin
            } else {
                resources?.getDimension(R.dimen.dp_4)?.toInt() ?: oldParams.leftMargin
            }
            val right = if (position % 2 != 0) {
                resources?.getDimension(R.dimen.dp_4)?.toInt() ?: oldParams.rightMargin
            } else {
                resources?.getDimension(R.dimen.dp_14)?.toInt() ?: oldParams.rightMargin
            }
            newParams.setMargins(left, tm, right, bm)
        }
        // A user who is not logged in is sent to login instead of the details screen, and
        // `onItemClicListener` fires in both cases.
        adapter.onItemClick = { item: IChoiceness ->
            if (!PreferenceStorage.isLogin) {
                LoginActivity.start(context)
            } else {
                CommodityDetailsActivity.start(context, item.id, item.expectNum)
            }
            onItemClicListener?.invoke()
        }
        return adapter
    }

    private fun initViews(v: View) {

        // EventBus keeps a reference to this view until `release` unregisters it.
        EventBus.getDefault().register(this)

        val rf: SmartRefreshLayout? = v.findViewById(R.id.lovely_refresh_layout)
        rf?.setOnRefreshListener(object : OnRefreshListener {
            // The refresh gesture does not fetch anything here: it clears the no-more-data state
            // and leaves the reload to whoever set `onRefreshListener`.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                val l: SmartRefreshLayout? = findViewById(R.id.lovely_refresh_layout)
                l?.resetNoMoreData()
                onRefreshListener?.invoke()
            }
        })

        rf?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getMoreLovely()
            }
        })

        getRecyclerView()?.layoutManager = GridLayoutManager(context, 2)

        val adapter = SMGoodsListAdapter()
        // Nothing opens unless the context is a `BaseActivity`, and goods that are neither Pdd nor
        // Taobao are ignored.
        adapter.onItemClick = { good: ISMGoods ->
            val activity = context
            if (activity is BaseActivity) {
                if (good.isSmPdd){
                    PddUtils.openPddPage(activity, good.smId)
                }else if (good.isSmTaoBao){
                    TaobaoUtils.openTaobao(activity, good.smId)
                }
            }
        }

        getRecyclerView()?.adapter = adapter

    }

    /**
     * The parameter hides the field of the same name, so the value passed in decides the text.
     */
    private fun updateTitle(view: View?, categoryType: Int) {
        if (categoryType == 2) {
            view?.findViewById<TextView>(R.id.lovely_title_text)?.text = lovelyTitle
        } else {
            view?.findViewById<TextView>(R.id.lovely_title_text)?.text = context.getString(R.string.similar_to_recommend)
        }
    }

    /**
     * `onLoadMoreEndListener` gets true when this page brought nothing back, whether it was empty
     * or failed, and false when it brought goods.
     */
    private fun setMoreLovelyData(list: List<ISMGoods>?) {
        if (list.isNullOrEmpty()) {
            onLoadMoreEndListener?.invoke(true)
        }else {
            onLoadMoreEndListener?.invoke(false)
        }
        findViewById<SmartRefreshLayout>(R.id.lovely_refresh_layout)?.finishLoadMore()
        // The indicator is stopped first, and only after that is further load-more shut off, until
        // a refresh calls `resetNoMoreData`.
        if (list.isNullOrEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.lovely_refresh_layout)?.finishLoadMoreWithNoMoreData()
        }
        val adapter = getAdapter()
        if (list != null && adapter != null) {
            adapter.addData(list)
        }
    }

    private fun setNewLovelyData(list: List<ISMGoods>?) {
        val adapter = getAdapter()
        adapter?.setList(list)
        // Turning load-more on here runs after every first page, after the list has been replaced.
        // Then the host is told that the refresh has finished.
        findViewById<SmartRefreshLayout>(R.id.lovely_refresh_layout)?.setEnableLoadMore(true)
        onRefreshEndListener?.invoke()
    }
    /**
     * This must be called when the view goes away, so that the bus drops its reference and the
     * responses still pending are discarded.
     */
    fun release() {
        EventBus.getDefault().unregister(this)
        if (this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable.clear()
        }
    }
    fun addFooterView(view: View) {
        val adapter = getAdapter()
        adapter?.addFooterView(view)
    }

    /**
     * The caller's header goes first and a new title header is added below it. Each call inflates
     * another title view, and `lovelyTitelView` keeps only the latest one, which is the one whose
     * text `reload` sets.
     */
    fun addHeaderView(view: View) {
        val adapter = getAdapter()
        if (adapter != null) {
            adapter.addHeaderView(view)
            lovelyTitelView =
                LayoutInflater.from(context).inflate(R.layout.layout_lovely_title_view, null)
            adapter.addHeaderView(lovelyTitelView!!)
        }
    }

    @Subscribe
    fun onMessageEvent(message: EventMessage) {
        when (message.type) {
            // Events of type 7 with Pair data redraw the whole list.
            7 -> {
                val data = message.data
                if (data is Pair<*, *>){
                    val adapter = getAdapter()
                    if (data.first is Int) {

                    }
                    // The whole list is rebound, because the Int check above does nothing.
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Resetting page to 1 makes the next response replace the list instead of appending; a
     * load-more still running is dropped, so its later page cannot take the first page's place.
     * The title changes only if a header has already been added.
     */
    fun reload(commodityId: Long, categoryType: Int, isLoadMore: Boolean) {
        // Any refresh or load-more animation still running is stopped before the new first-page
        // request begins.
        findViewById<SmartRefreshLayout>(R.id.lovely_refresh_layout)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.lovely_refresh_layout)?.finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.lovely_refresh_layout)?.setEnableLoadMore(isLoadMore)
        // `clear` disposes the pending requests but keeps the container usable for the `getLovely`
        // call below.
        if (this::mCompositeDisposable.isInitialized) mCompositeDisposable.clear()
        page = 1
        this.commodityId = commodityId
        this.categoryType = categoryType
        updateTitle(lovelyTitelView, categoryType)
        getLovely()
    }

    /**
     * These are set by the host. The two "End" callbacks fire after a first page and after a later
     * page, and `onItemClicListener` fires after each click on a ChoicenessAdapter item.
     */
    var onRefreshListener: (()->Unit)? = null
    var onRefreshEndListener: (()->Unit)? = null
    var onLoadMoreEndListener: ((end:Boolean)->Unit)? = null
    var onItemClicListener : (()->Unit)? = null

    /**
     * Each call looks the view up by id again, so it returns null if the inflated layout has no
     * such id.
     */
    fun getRecyclerView(): RecyclerView? = findViewById(R.id.lovely_recycler_view)

    fun getRefreshView(): SmartRefreshLayout? = findViewById(R.id.lovely_refresh_layout)

}
