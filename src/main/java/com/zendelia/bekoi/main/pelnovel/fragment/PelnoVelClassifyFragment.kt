/*
 * Loads this tab's box orders through the order presenter and keeps the whole list in boxes.
 * showBoxes filters that list by whichever type chip is selected, without a new request. Taps on a
 * box's two buttons go to onBoxAction, which acts on the bag's status: the bag presenter tries,
 * opens or recycles a bag, and the order presenter fetches logistics. Pick-up is a chain of calls.
 * pickAddress stores the bag and opens AddressListActivity; onActivityResult stores the address
 * and calls prepay; showPrepayResult acquires the order by its outTradeNo; showAcquireResult
 * confirms the pick-up or offers to pay again. The bag presenter is attached in initView and
 * detached in onDestroy by this class itself.
 */
package com.zendelia.bekoi.main.pelnovel.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pelnovel.bag.PelnoVelBagPresenter
import app.pelnovel.bag.PelnoVelContract
import app.pelnovel.order.PelnoVelOrderContract
import app.pelnovel.order.PelnoVelOrderPresenter
import com.zendelia.base.BaseMvpFragment
import com.zendelia.bekoi.bean.WxPay
import com.zendelia.bekoi.main.pelnovel.PelnoVelActivity
import com.zendelia.bekoi.main.pelnovel.activity.AddressListActivity
import com.zendelia.bekoi.main.pelnovel.adapter.PelnoVelBoxAdapter
import com.zendelia.bekoi.main.pelnovel.bean.AddressBean
import com.zendelia.bekoi.main.pelnovel.bean.BoxInfoBean
import com.zendelia.bekoi.main.pelnovel.bean.PelnoVelClassifyData
import com.zendelia.bekoi.main.pelnovel.bean.PelnoVelOrderInfo
import com.zendelia.bekoi.main.pelnovel.dialog.LuckyBagUpperLimitDialog
import com.zendelia.bekoi.main.pelnovel.dialog.PayFailedDialog
import com.zendelia.bekoi.main.pelnovel.dialog.PickUpSuccessDialog
import com.zendelia.bekoi.main.pelnovel.dialog.RecycleBagDialog
import com.zendelia.bekoi.main.pelnovel.dialog.RecycleInterceptDialog
import com.zendelia.bekoi.main.pelnovel.dialog.RecycleSuccessDialog
import com.zendelia.bekoi.main.pelnovel.view.typeview.PelnoVelTypeAdapter
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.bekoi.view.status_view.StatusViewConfig
import com.zendelia.rrsjl.R

/**
 * One tab of the lucky-bag page, for the classify key it is made with. "My bags" filters the bags
 * by type: a closed bag is tried or opened, an opened one recycled or picked up (to an address the
 * user picks, paid through WeChat). A shipped bag shows its logistics.
 */
class PelnoVelClassifyFragment : BaseMvpFragment<PelnoVelOrderContract.View, PelnoVelOrderPresenter>(),
    PelnoVelOrderContract.View, PelnoVelContract.View {

    companion object {
        private const val CLASSIFY = "classify"
        /**
         * The request code for the address list; onActivityResult ignores results that carry any
         * other code.
         */
        private const val PICK_ADDRESS = 1

        /**
         * The classify key is passed in the arguments, and readArguments reads it back.
         */
        fun newInstance(classify: String) = PelnoVelClassifyFragment().apply {
            arguments = Bundle().apply { putString(CLASSIFY, classify) }
        }
    }

    /**
     * Stays CLASSIFY_ME when the arguments carry no classify key.
     */
    private var classify = PelnoVelActivity.CLASSIFY_ME
    private val bagPresenter = PelnoVelBagPresenter()
    private val typeAdapter = PelnoVelTypeAdapter()
    private val boxAdapter = PelnoVelBoxAdapter()
    /**
     * The unfiltered bags from the last load, so a chip tap can filter them again without a
     * request.
     */
    private var boxes: List<BoxInfoBean> = emptyList()
    /**
     * True after the left (try) button on a closed bag and false after open, so onOpenFailed shows
     * its dialog only for a failed try.
     */
    private var trying = false
    /**
     * The bag waiting to be picked up; it is kept while the address screen is open and reused when
     * the payment is retried.
     */
    private var pickUp: BoxInfoBean? = null
    private var addressId: Long? = null

    private val statusView: StatusView? get() = view?.findViewById(R.id.pelnovel_status)

    override fun getLayoutId() = R.layout.fragment_pelnovel_classify

    override fun createPresenter() = PelnoVelOrderPresenter()

    override fun readArguments() {
        classify = arguments?.getString(CLASSIFY) ?: classify
    }

    override fun initView() {
        bagPresenter.attachView(this)
        statusView?.setConfig(StatusViewConfig.Builder().setRetryEnabled(true)
            .setErrorClickListener(View.OnClickListener { reloadData() }).build())
        view?.findViewById<RecyclerView>(R.id.pelnovel_type_list)?.apply {
            // Type chips are shown only on the "my bags" tab.
            visibility = if (classify == PelnoVelActivity.CLASSIFY_ME) View.VISIBLE else View.GONE
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = typeAdapter
        }
        view?.findViewById<RecyclerView>(R.id.pelnovel_box_list)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = boxAdapter
        }
        // A chip tap only filters the bags already loaded again.
        typeAdapter.onItemClick = { _, _ -> showBoxes() }
        boxAdapter.addChildClickViewIds(R.id.tv_box_left, R.id.tv_box_right)
        // A tap on tv_box_right counts as the right action, and a tap on tv_box_left as the left
        // one.
        boxAdapter.setOnItemChildClickListener { _, view, position ->
            onBoxAction(boxAdapter.getItem(position), view.id == R.id.tv_box_right)
        }
    }

    override fun reloadData() {
        statusView?.showLoading()
        // The result comes back in showClassifyData.
        presenter?.loadBoxOrders(classify)
    }

    private fun onBoxAction(bag: BoxInfoBean, right: Boolean) {
        // A bag without an id gets no action.
        val id = bag.id ?: return
        when (bag.status) {
            0 -> {
                // For example, the left button gives trying = true and tryOut, and the right
                // button gives trying = false and openBag.
                trying = !right
                if (right) bagPresenter.openBag(id) else bagPresenter.tryOut(id)
            }
            // Status 1: the left button asks about recycling straight away, while the right one
            // (pick-up) first shows the intercept dialog, which offers either recycling or picking
            // an address. Any other status does nothing.
            1 -> if (right) RecycleInterceptDialog({ askRecycle(bag) }, { pickAddress(bag) })
                .show(childFragmentManager, "intercept") else askRecycle(bag)
            2 -> presenter?.loadLogistics(id)
        }
    }

    private fun askRecycle(bag: BoxInfoBean) {
        // A null amount or recovery price is shown as empty text; confirming the dialog recycles
        // the bag by its id.
        RecycleBagDialog(bag.recycleAmount.orEmpty(), bag.recovery.orEmpty()) { bagPresenter.recycleBox(bag.id.orEmpty()) }
            .show(childFragmentManager, "recycle")
    }

    private fun pickAddress(bag: BoxInfoBean) {
        pickUp = bag
        startActivityForResult(Intent(context, AddressListActivity::class.java), PICK_ADDRESS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with the PICK_ADDRESS code and an AddressBean that has an id starts the
        // payment; a result without data does nothing.
        val address = data?.getSerializableExtra("address") as? AddressBean
        if (requestCode != PICK_ADDRESS || address?.id == null) return
        addressId = address.id
        prepay()
    }

    private fun prepay() {
        // Prepays for the single stored bag, sending its id in a list and the address id as text.
        presenter?.prepayLogisticsOrder(addressId.toString(), listOfNotNull(pickUp?.id), "APP")
    }

    override fun showClassifyData(data: PelnoVelClassifyData?) {
        // Null data shows the error state and stops; the trailing Unit makes the statement work
        // even when the view is gone.
        data ?: return statusView?.showError() ?: Unit
        // The chips are filled only once, with the "all" type selected at first, so the user's
        // choice survives later reloads.
        if (typeAdapter.data.isEmpty()) {
            typeAdapter.setList(data.typeList?.onEach { it.isSelected = it.type == PelnoVelActivity.TYPE_ALL })
        }
        boxes = data.list.orEmpty()
        showBoxes()
    }

    private fun showBoxes() {
        // When no chip is selected, all bags are shown.
        val type = typeAdapter.data.firstOrNull { it.isSelected }?.type ?: PelnoVelActivity.TYPE_ALL
        boxAdapter.setList(boxes.filter { type == PelnoVelActivity.TYPE_ALL || it.type == type })
        // The empty state can show while other types still have bags, because it checks the
        // filtered list.
        if (boxAdapter.data.isEmpty()) statusView?.showEmpty() else statusView?.showContent()
    }

    /** An opened (or tried) bag: what it held, and the tab as it is now. */
    override fun showBoxInfo(bean: BoxInfoBean?) {
        bean ?: return
        showToast(getString(R.string.pelnovel_open_result, bean.goodsName))
        // Reloads the tab so that the bag shows its new status.
        presenter?.loadBoxOrders(classify)
    }

    /** A failed trial has reached the day's limit of tries. */
    override fun onOpenFailed() {
        // A failed open (as opposed to a failed try) shows nothing here.
        if (trying) LuckyBagUpperLimitDialog {}.show(childFragmentManager, "limit")
    }

    override fun recycle() {
        RecycleSuccessDialog { presenter?.loadBoxOrders(classify) }.show(childFragmentManager, "recycled")
    }

    override fun showRecycleResult(result: String?) {
        // A null result is treated as a failure and shows nothing.
        if (result != null) recycle()
    }

    override fun showLogistics(info: PelnoVelOrderInfo?) {
        info ?: return
        showToast("${info.company} ${info.trackingNo} ${info.state}")
    }

    /** Picked up once the order is paid; an unpaid one can be paid again. */
    override fun showAcquireResult(result: String?) {
        // A null result offers the pay-failed dialog, whose retry calls prepay again with the same
        // bag and address.
        if (result == null) return PayFailedDialog({}, { prepay() }).show(childFragmentManager, "payFailed")
        PickUpSuccessDialog { presenter?.loadBoxOrders(classify) }.show(childFragmentManager, "pickedUp")
        // The shipped bags join the records tab, which loads once: it loads again.
        parentFragmentManager.fragments.filterIsInstance<PelnoVelClassifyFragment>()
            .filter { it.classify == PelnoVelActivity.CLASSIFY_SEND_RECORD }.forEach { it.reloadData() }
    }

    /** The pick-up's WeChat pay order is open: the bags ship once the backend finds it paid. */
    override fun showPrepayResult(data: WxPay?) {
        // Without an outTradeNo the chain stops silently.
        presenter?.acquireLogisticsOrder(data?.outTradeNo ?: return)
    }

    override fun onDestroy() {
        bagPresenter.detachView()
        super.onDestroy()
    }
}
