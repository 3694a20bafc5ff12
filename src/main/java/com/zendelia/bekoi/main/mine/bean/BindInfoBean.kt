package com.zendelia.bekoi.main.mine.bean

/** The Alipay account the user withdraws to: [accountNo] and the holder's [realName]. */
data class BindInfoBean(
    val accountNo: String? = null,
    val realName: String? = null
)
