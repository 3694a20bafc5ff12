package com.zendelia.bekoi.main.home.bean

/**
 * The goods of a detail page: title, picture, draw price ([luckyPrice]) and reference price,
 * the join count as shown ([partake]) and whether the user keeps it ([goodsCollect] 1).
 */
data class CouponGoodsVo(
    var goodsSourceLogo: String? = "",
    var clickUrl: String? = "",
    var couponShareUrl: String? = "",
    var partake: String? = "",
    var goodsTitle: String? = "",
    var luckyPrice: String? = "",
    var originalPrice: String? = "",
    var pictUrl: String? = "",
    var couponPrice: Int? = 0,
    var goodsCollect: Int? = 0
)
