package com.zendelia.bekoi.bean

import com.zendelia.bekoi.utils.advertising.CodeSeat

/**
 * One draw issue as the draw tab shows it. Until the user has watched the video of [codeSeat]
 * ([isShowAll] false) the last digit of [luckyNum] stays hidden. [records] are the user's
 * entries in this issue, empty when logged out.
 */
class OpenDrawBean(
    val issueNumber: String? = null,
    val luckyNum: String? = null,
    val openTime: String? = null,
    val isShowAll: Boolean = false,
    val codeSeat: CodeSeat? = null,
    val records: MutableList<OpenDrawRecord>? = null
)

/**
 * One entry of the user's in a draw: the goods, the user's draw codes, and its blind box, which
 * once opened ([isOpen]) shows the [amount] won.
 */
class OpenDrawRecord(
    val id: Long = 0L,
    val goodsName: String? = null,
    val goodsImgUrl: String? = null,
    val drawCodes: List<String>? = null,
    val isOpen: Boolean = false,
    val amount: Double? = null
)
