package com.zendelia.bekoi.main.mine.bean

/** One change of the cash account: what it was ([relatedTypeDesc]), the signed [amount] and when. */
data class CashAccountLogVo(
    val relatedTypeDesc: String? = null,
    val amount: String? = null,
    val createTime: String? = null
)
