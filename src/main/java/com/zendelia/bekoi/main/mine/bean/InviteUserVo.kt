package com.zendelia.bekoi.main.mine.bean

/** A user this user invited: their [nickName], [avatarUrl] and when they joined ([createTime]). */
data class InviteUserVo(
    val nickName: String? = null,
    val createTime: String? = null,
    val avatarUrl: String? = null
)
