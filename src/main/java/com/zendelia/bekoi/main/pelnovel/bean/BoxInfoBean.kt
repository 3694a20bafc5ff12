package com.zendelia.bekoi.main.pelnovel.bean

/**
 * One lucky bag of the user: [id] is its box order (the outTradeNo a recycle or a pick-up names).
 * [status]: 0 not opened, 1 opened and held, 2 shipped, 3 recycled, 4 expired. Once opened it
 * holds [goodsName]; recycling it pays [recycleAmount], the bag price at [recovery].
 */
class BoxInfoBean(
    val id: String? = null,
    val boxName: String? = null,
    val type: String? = null,
    val price: String? = null,
    val status: Int = 0,
    val goodsName: String? = null,
    val goodsPrice: String? = null,
    val recovery: String? = null,
    val recycleAmount: String? = null
)
