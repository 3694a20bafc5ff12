package com.zendelia.bekoi.main.home.bean

/**
 * A privilege order of the user, as the home's "checkPayPrivilege" popup carries it: [isPay] is 1
 * once the payment went through.
 */
data class PayPrivilegeData(
    var goodsId: Long = 0L,
    var issueNumber: Long = 0L,
    var payAmount: String? = "",
    var isPay: Int = 0
)
