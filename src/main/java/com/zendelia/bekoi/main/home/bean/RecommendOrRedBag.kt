package com.zendelia.bekoi.main.home.bean

/** A draw's red-bag popup: the [amount] in yuan, and who it comes from ([headImgUrl], [nickName]). */
data class RecommendOrRedBag(
    var amount: Double? = null,
    var headImgUrl: String? = null,
    var nickName: String? = null
)
