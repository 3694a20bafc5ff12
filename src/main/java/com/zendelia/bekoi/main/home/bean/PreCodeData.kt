package com.zendelia.bekoi.main.home.bean

/**
 * A draw code kept for a logged-out user: [code] is held for [countDown] milliseconds and becomes
 * theirs when they log in; [userSchemeVo] is their part in the draw meanwhile.
 */
data class PreCodeData(
    var code: String? = "",
    var countDown: Long? = 0,
    var userSchemeVo: UserSchemeVo? = null
)
