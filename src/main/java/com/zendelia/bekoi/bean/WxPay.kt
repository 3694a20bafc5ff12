package com.zendelia.bekoi.bean

/** A WeChat pay order the backend opened for a payment, by its number. */
class WxPay(val outTradeNo: String? = null)
