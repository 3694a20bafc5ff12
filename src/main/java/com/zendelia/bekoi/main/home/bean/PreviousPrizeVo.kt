package com.zendelia.bekoi.main.home.bean

/** The previous issue of a goods draw: avatars of its members and its winner as shown. */
data class PreviousPrizeVo(
    var headImgUrl: List<String>? = arrayListOf(),
    var previous: String? = ""
)
