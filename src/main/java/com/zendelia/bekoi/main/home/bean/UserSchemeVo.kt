package com.zendelia.bekoi.main.home.bean

import com.zendelia.bekoi.utils.advertising.CodeSeat

/**
 * The user's part in one goods draw. [type]: 0 every code obtained, 1 a further code by video,
 * 2 coupon, 3 logged out (video), 4 logged out (free), 5 login required, 6 codes without video.
 * [status] 1: the draw is open (otherwise [text] tells why not). [luckyNums] are the codes held,
 * of [luckyNumberCount]; [surplus] more can be had today. [showPayEntry] 1 offers the paid
 * privilege for [payAmount]; [amount] is what the last video earned.
 */
data class UserSchemeVo(
    var showPayEntry: Int? = 0,
    var text: String? = "",
    var luckyNumberCount: Int? = 4,
    var luckyNums: MutableList<String>? = arrayListOf(),
    var codeSeat: CodeSeat? = null,
    var hitRate: Double? = 15.0,
    var schemeId: Long? = 0,
    var gold: Int? = 0,
    var drawTime: String? = "",
    var surplus: Int? = 0,
    var payAmount: String? = "",
    var recommendGoodsVo: Commodity? = null,
    var type: Int? = null,
    var status: Int? = 1,
    var isJumpTargetView: Int? = 0,
    var amount: String? = null
)
