package com.zendelia.bekoi.main.pelnovel.bean

/** The logistics of a shipped bag. */
class PelnoVelOrderInfo(
    val company: String? = null,
    val trackingNo: String? = null,
    val state: String? = null
)
