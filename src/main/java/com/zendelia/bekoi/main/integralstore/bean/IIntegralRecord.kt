package com.zendelia.bekoi.main.integralstore.bean

/** One exchange of the user: the goods, when, and the points it cost. */
interface IIntegralRecord {
    val goodsName: String?
    val exchangeTime: String?
    val integralNum: String?
}

class IntegralRecordItem(
    override val goodsName: String? = null,
    override val exchangeTime: String? = null,
    override val integralNum: String? = null
) : IIntegralRecord
