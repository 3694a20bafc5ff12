package com.zendelia.bekoi.main.savemoney.bean

/** One page of a category's goods. */
data class SMGoodsList(
    val specialGoods: List<SMGoods>? = null
)
