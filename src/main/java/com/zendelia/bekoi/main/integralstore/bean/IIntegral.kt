package com.zendelia.bekoi.main.integralstore.bean

import app.modules.business.main.integralstore.bean.detail.IntegralDetailItem

/** A page of the user's points detail: the balance and the point changes on that page. */
interface IIntegral {
    val details: List<IntegralDetailItem>?
    val balance: CharSequence?
}

/** The backend's answer for one page of the points detail. */
class IntegralDetail(
    override val balance: String? = null,
    override val details: List<IntegralDetailItem>? = null
) : IIntegral
