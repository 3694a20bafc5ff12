package com.zendelia.bekoi.main.savemoney.bean

/** A named category with its goods: a header section of the save-money page, or a page of goods. */
data class SMGoodsTop(
    val goodsDisposeId: Long? = null,
    val goodsDisposeName: String? = null,
    val specialGoods: List<SMGoods>? = null
)
