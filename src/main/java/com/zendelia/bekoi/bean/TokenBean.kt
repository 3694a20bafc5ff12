package com.zendelia.bekoi.bean

data class TokenBean(val token: String? = null, val refreshToken: String? = null, val user: User? = null)
