package com.zendelia.bekoi.main.mine.bean

/** The user's phone-bill coupons: [amount] of them, each with [remarks]; [billSwitch] opens the service. */
data class PhoneCouponsBean(
    var amount: Int? = 0,
    var remarks: String? = "",
    var billSwitch: Boolean? = false
)
