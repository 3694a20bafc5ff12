package com.zendelia.bekoi.main.home.bean

/**
 * A goods recommended to the user ("lucky goods"): its place [index] among the recommendations,
 * the user's [luckyNumber] for it, and the goods shown.
 */
data class RecommendGoodBean(
    var index: Int = 0,
    var goodsId: String? = null,
    var goodsTitle: String? = null,
    var goodsImgUrl: String? = null,
    var goodsPrice: String? = null,
    var luckyNumber: String? = null
)
