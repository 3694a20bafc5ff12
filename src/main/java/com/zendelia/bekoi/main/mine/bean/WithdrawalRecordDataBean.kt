package com.zendelia.bekoi.main.mine.bean

/** One row of the withdraw records. */
data class WithdrawalRecordDataBean(
    val id: Long? = null,
    val withdrawAmount: String? = null,
    val createTime: String? = null,
    val statusDesc: String? = null,
    val status: Int? = null,
    val withdrawMode: Int? = null
)
