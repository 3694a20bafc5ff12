package com.zendelia.bekoi.bean

/** A user who won a goods draw, as a winners list shows them. */
data class Master(
    var nickName: String? = null,
    var avatarUrl: String? = null,
    var goodsTitle: String? = null,
    var goodsImgUrl: String? = null
)
