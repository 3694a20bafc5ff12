package com.zendelia.bekoi.main.home.bean

/** The user's koi coins: the balance and one page of coin records. */
class KoiCurrencyDetail(
    val balance: Long = 0,
    val details: List<Detail>? = null
)

/** One koi coin record: what it was for, when, and the signed amount ("+100", "-50"). */
class Detail(
    val title: String? = null,
    val date: String? = null,
    val koiCurrencyNum: String? = null
)
