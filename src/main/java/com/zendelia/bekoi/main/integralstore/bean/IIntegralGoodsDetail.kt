package com.zendelia.bekoi.main.integralstore.bean

/**
 * One goods item of the points store as its detail page shows it. [isAutotrophy]: sold by the
 * app itself, with a stock of [goodsCount]; [isZeroBuy]: a zero-price exchange; [isExchange]: the
 * user has exchanged it already. [couponNum] is the coupon's value in yuan, [couponPrice] the price
 * after it, [integralNum] the points it costs.
 */
interface IIntegralGoodsDetail {
    val isAutotrophy: Boolean
    val isExchange: Boolean
    val isZeroBuy: Boolean
    val goodsCount: Int
    val couponUrl: String?
    val changeCount: Int
    val goodsUrls: List<String>
    val couponNum: Int
    val couponTime: CharSequence?
    val integralNum: CharSequence
    val goodsName: CharSequence
    val couponPrice: CharSequence
    val salesVolume: Int
    val changeInfo: String
}

/** The backend's answer for one goods item of the points store. */
class IntegralGoodsDetail(
    override val isAutotrophy: Boolean = false,
    override val isExchange: Boolean = false,
    override val isZeroBuy: Boolean = false,
    override val goodsCount: Int = 0,
    override val couponUrl: String? = null,
    override val changeCount: Int = 0,
    override val goodsUrls: List<String> = emptyList(),
    override val couponNum: Int = 0,
    override val couponTime: String? = null,
    override val integralNum: String = "0",
    override val goodsName: String = "",
    override val couponPrice: String = "0",
    override val salesVolume: Int = 0,
    override val changeInfo: String = ""
) : IIntegralGoodsDetail
