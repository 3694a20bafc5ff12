package com.zendelia.bekoi.main.mine.bean

import com.zendelia.bekoi.utils.advertising.CodeSeat

/**
 * The withdraw page: the cash [balanceAmount], the description (HTML) [withdrawDesc], the
 * withdraw options, and the video slot [appCodeSeatVo] a mode 1 withdrawal must watch first.
 */
data class WithdrawBean(
    val balanceAmount: String? = null,
    val withdrawDesc: String? = null,
    val withdrawConfigVo: MutableList<WithdrawConfigVo>? = null,
    val appCodeSeatVo: CodeSeat? = null
)
