package com.zendelia.bekoi.main.mine.bean

import java.io.Serializable

/**
 * One withdrawal as the detail page shows it. [status] 1 means paid out; [statusDesc] names the
 * status for the user.
 */
data class WithdrawDetailBena(
    val id: Long? = null,
    val withdrawAmount: String? = null,
    val status: Int? = null,
    val statusDesc: String? = null,
    val createTime: String? = null
) : Serializable
