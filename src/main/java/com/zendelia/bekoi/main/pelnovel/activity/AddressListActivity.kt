/*
 * Shows the user's saved addresses in a paged, pull-to-refresh list and hands a chosen one back to
 * the calling screen. Every fetch goes through loadAddresses, which requests the current page and
 * passes the result to the adapter, refresh layout and status view. The shared page field is reset
 * to 1 by refresh and advanced by load-more. Item buttons set a default, delete, edit or pick an
 * address, and setting a default or deleting reloads the list from page 1. Leaving by back press
 * or the title bar still returns RESULT_OK with an empty AddressBean, so callers must tell an
 * empty bean from a picked one.
 */
package com.zendelia.bekoi.main.pelnovel.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zendelia.base.BaseActivity
import app.network.NetworkManager
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.pelnovel.adapter.AddressListAdapter
import com.zendelia.bekoi.main.pelnovel.bean.AddressBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.utils.ext.getRequestBody
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.utils.ext.handleFailed
import com.zendelia.bekoi.utils.ext.handleSuccessResult
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.view.LoadingWindow
import com.zendelia.bekoi.view.SpacesItemDecoration
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.zendelia.rrsjl.R
import com.zendelia.bekoi.R as BekoiR
import com.blankj.utilcode.util.CollectionUtils

class AddressListActivity: BaseActivity() {
    /**
     * Current page, starting at 1; refresh, load-more and the success handler all read it, and the
     * handler is told whether it equals 1.
     */
    var page = 1
    val adapter by lazy {
        AddressListAdapter()
    }
    /**
     * Created on first use and reused for every default-address save.
     */
    val loadingWindow by lazy {
        LoadingWindow()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_address
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With request code 100 and RESULT_OK, the list reloads from page 1, because loadAddresses
        // resets page by default.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Reload the address list
            loadAddresses()
        }
    }

    /**
     * The caller gets RESULT_OK with an empty AddressBean here rather than a cancelled result.
     */
    override fun onBackPressed() {
        finishWithEmptyResult()
    }

    // Returns an empty address to the caller and closes the screen
    private fun finishWithEmptyResult() {
        setResult(Activity.RESULT_OK, Intent().putExtra("address", AddressBean()))
        finish()
    }

    override fun initData() = loadData()

    fun loadData() {
        // Only first load and retry show the full loading state; refresh and load-more call
        // loadAddresses directly.
        findViewById<StatusView>(BekoiR.id.status_view)?.showLoading()
        loadAddresses()
    }

    override fun initView() {
        findViewById<StatusView>(BekoiR.id.status_view)?.setConfig(StatusViewConfig.Builder()
            .setRetryEnabled(true)
            .setErrorClickListener(View.OnClickListener {
                // Retrying after an error starts again from the first page.
                page = 1
                loadData()
            })
            .setErrorClickListener(View.OnClickListener {
                page = 1
                loadData()
            })
            .setEmptyButtonEnabled(true)
            .setEmptyClickListener(View.OnClickListener {
                // The empty-state button opens the add screen with a null address, the same call
                // the add button makes.
                AddAddressActivity.start(this, null)
            })
            .build())
        findViewById<SmartRefreshLayout>(BekoiR.id.refresh_layout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadAddresses()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page advances before the fetch, and passing false stops loadAddresses from
                // resetting it to 1; after pages 1 and 2, the next load-more asks for page 3.
                page++
                loadAddresses(false)
            }
        })
        findViewById<RecyclerView>(BekoiR.id.recycler_view)?.apply {
            addItemDecoration(SpacesItemDecoration(this@AddressListActivity, 10))
        }
        findViewById<RecyclerView>(BekoiR.id.recycler_view)?.adapter = adapter
        // Only these child views report clicks to the listener below; tv_edit and iv_edit both
        // open the edit screen.
        adapter.addChildClickViewIds(R.id.rb_default, R.id.tv_use, R.id.tv_edit, R.id.tv_delete, R.id.iv_edit)
        adapter.setOnItemChildClickListener { quickAdapter, view, position ->
            when(view.id){
                R.id.rb_default -> {
                    val bean = quickAdapter.getItem(position) as AddressBean?
                    if(view is RadioButton && bean?.isDefault != 1){
                        saveAddress(bean)
                    }
                }
                R.id.tv_use -> {
                    val bean = quickAdapter.getItem(position) as AddressBean?
                    setResult(Activity.RESULT_OK, Intent().putExtra("address", bean))
                    finish()
                }
                R.id.tv_edit -> {
                    val bean = quickAdapter.getItem(position) as AddressBean?
                    AddAddressActivity.start(this, bean)
                }
                R.id.iv_edit -> {
                    val bean = quickAdapter.getItem(position) as AddressBean?
                    AddAddressActivity.start(this, bean)
                }
                R.id.tv_delete -> {
                    val bean = quickAdapter.getItem(position) as AddressBean?
                    deleteAddress(bean?.id)
                }
            }
        }
        findViewById<TitleBarView>(BekoiR.id.title_bar)?.setLeftClick {
            finishWithEmptyResult()
        }
        findViewById<TextView>(BekoiR.id.tv_add_address)?.setOnNotMultiClickListener {
            AddAddressActivity.start(this, null)
        }
    }

    private fun loadAddresses(refresh: Boolean = true) {
        // Because the default is true, every plain loadAddresses() call reloads from the start;
        // only load-more passes false.
        if (refresh) page = 1
        addDisposable(NetworkManager.subscribeObservable(NetworkManager.getUrlServer().getAddress(page), object : MySingleObserver<ArrayList<AddressBean?>?>() {
            override fun onSuccessResult(result: ArrayList<AddressBean?>?) {
                // A null list becomes empty and null entries are dropped before the data reaches
                // handleSuccessResult.
                handleSuccessResult(page == 1,adapter,findViewById(BekoiR.id.refresh_layout),result?.filterNotNull() ?: ArrayList(),findViewById(BekoiR.id.status_view))
                // The add button's visibility depends on this response alone: it is hidden when
                // the response is null or empty and shown otherwise.
                findViewById<TextView>(BekoiR.id.tv_add_address)?.visibility = if(CollectionUtils.isEmpty(result)){
                    View.GONE
                }else {
                    View.VISIBLE
                }
            }

            override fun onFailed(code: Int, message: String?) {
                handleFailed(findViewById(BekoiR.id.refresh_layout),findViewById(BekoiR.id.status_view),page,message)
                // The add button is hidden on any failed load.
                findViewById<TextView>(BekoiR.id.tv_add_address)?.visibility = View.GONE
            }
        }))
    }
    private fun saveAddress(address: AddressBean?) {
        loadingWindow.show(supportFragmentManager, "")
        address?.let {
            // The default is set by resending the whole address, with its id and isDefault forced
            // to 1, to the add endpoint.
            addDisposable(NetworkManager.subscribeObservable(NetworkManager.getUrlServer().addAddress(getRequestBody(
                hashMapOf("id" to it.id,
                "userName" to it.userName,
                "phone" to it.phone,
                "region" to it.region,
                "address" to it.address,
                "isDefault" to 1))
            ),object : MySingleObserver<String>(){
                // Left empty because the reload happens in onFinish.
                override fun onSuccessResult(message: String?) {
                }

                override fun onFinish() {
                    super.onFinish()
                    // The list reloads from page 1 to show the new default flag, then the loading
                    // window closes.
                    loadAddresses()
                    loadingWindow.dismiss()
                }
                override fun onFailed(code: Int, message: String?) {
                    // The server's message tells why the default was not changed.
                    showToast(message)
                }
            }))
        }
    }
    private fun deleteAddress(id: Long?) {
        // A null id is sent as 0L; success reloads from page 1, and failure only shows the
        // server's message.
        addDisposable(NetworkManager.subscribeObservable(NetworkManager.getUrlServer().deleteAddress(id ?: 0L),object : MySingleObserver<String>(){
            override fun onSuccessResult(message: String?) {
                loadAddresses()
            }

            override fun onFailed(code: Int, message: String?) {
                showToast(message)
            }
        }))
    }
}
