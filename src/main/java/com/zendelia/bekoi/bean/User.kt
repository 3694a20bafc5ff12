package com.zendelia.bekoi.bean

data class User(
    val id: Long = 0,
    val phone: String? = null,
    val token: String? = null,
    val refreshToken: String? = null
)
