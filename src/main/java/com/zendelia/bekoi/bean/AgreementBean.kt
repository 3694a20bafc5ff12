package com.zendelia.bekoi.bean

/** One agreement the app lists, shown by its [agreementTitle]. */
data class AgreementBean(
    val agreementTitle: String? = null
)
