/*
 * Maps the backend's goods fields onto ISMGoods so that the cards read a single interface. Each
 * text getter turns null into an empty string, while the id, image and icon can stay null. The
 * platform field is compared with the two constants, so any other value, including the default 0,
 * is neither Pinduoduo nor Taobao.
 */
package com.zendelia.bekoi.main.savemoney.bean

/**
 * One goods as the backend sends it. [platform] is [PLATFORM_PDD] for Pinduoduo and
 * [PLATFORM_TAOBAO] for Taobao/Tmall.
 */
data class SMGoods(
    val goodsId: String? = null,
    val goodsName: String? = null,
    val goodsImg: String? = null,
    val platformIcon: String? = null,
    val couponPrice: String? = null,
    val originalPrice: String? = null,
    val price: String? = null,
    val shopName: String? = null,
    val salesTip: String? = null,
    val platform: Int = 0
) : ISMGoods {
    override val smId: String? get() = goodsId
    override val smGoodsUrl: String? get() = goodsImg
    override val smPlatFormIcon: String? get() = platformIcon
    override val smGoodsName: CharSequence get() = goodsName ?: ""
    /**
     * A null couponPrice therefore reads as "no coupon".
     */
    override val smCouponPrice: String get() = couponPrice ?: ""
    override val smOriginPrice: String get() = originalPrice ?: ""
    override val smPrice: CharSequence get() = price ?: ""
    override val smStoreName: CharSequence get() = shopName ?: ""
    override val smBuyCount: CharSequence get() = salesTip ?: ""
    override val isSmPdd: Boolean get() = platform == PLATFORM_PDD
    override val isSmTaoBao: Boolean get() = platform == PLATFORM_TAOBAO

    companion object {
        const val PLATFORM_PDD = 1
        const val PLATFORM_TAOBAO = 2
    }
}
