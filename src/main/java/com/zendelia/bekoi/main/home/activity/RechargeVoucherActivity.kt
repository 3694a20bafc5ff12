/*
 * Screen that inflates the recharge voucher layout and, through the MVP base class, pairs itself
 * with a RechargeVoucherPresenter as its CommodityContract presenter.
 */
package com.zendelia.bekoi.main.home.activity

import app.home.commodity.contract.CommodityContract
import app.home.commodity.contract.RechargeVoucherPresenter
import com.zendelia.base.BaseMvpActivity
import com.zendelia.rrsjl.R

class RechargeVoucherActivity : BaseMvpActivity<CommodityContract.View, CommodityContract.Presenter>() {

    override fun getLayoutId(): Int = R.layout.activity_recharge_voucher

    override fun createPresenter(): RechargeVoucherPresenter =
        RechargeVoucherPresenter()

    override fun initView() {
    }

    override fun initData() {

    }
}
