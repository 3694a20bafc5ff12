package com.zendelia.bekoi.main.mine.bean

/** One withdraw option: [withdrawAmount] yuan by [withdrawMode]; only [canCheck] ones can be picked. */
data class WithdrawConfigVo(
    val canCheck: Boolean? = null,
    val withdrawMode: Int? = null,
    val withdrawAmount: String? = null
)
