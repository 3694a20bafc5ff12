package app.home.commodity.contract

/** The recharge voucher page's presenter: the page only shows its layout, so it loads nothing. */
class RechargeVoucherPresenter : CommodityContract.Presenter() {
    override fun onDestroy() {
    }
}
