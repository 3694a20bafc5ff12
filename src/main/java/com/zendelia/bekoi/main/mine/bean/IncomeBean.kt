package com.zendelia.bekoi.main.mine.bean

/** One page of the cash account's log, with the account's totals in [cashAccountVo]. */
data class IncomeBean(
    val cashAccountVo: CashAccountVo? = null,
    val cashAccountLogVos: MutableList<CashAccountLogVo>? = null
)

/** The cash account: [totalAcquireAmount] is all cash ever received. */
data class CashAccountVo(
    val totalAcquireAmount: String? = null
)
