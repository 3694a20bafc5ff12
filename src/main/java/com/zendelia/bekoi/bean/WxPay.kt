package com.zendelia.bekoi.bean

/** A WeChat pay order the backend opened for a payment; the app hands it on unread. */
class WxPay
