package com.zendelia.bekoi.bean

import app.common.feature.home.popup.lottery.model.LotteryNumber

/** One page of past draws ([rows], newest first) and the [total] number of draws on all pages. */
class AwardsHistoryBean(
    val total: Int = 0,
    val rows: List<Row>? = null
) {
    /** One past draw: its issue, its winning number and when it was drawn. */
    class Row(
        val issueNumber: String? = null,
        val luckyNum: String? = null,
        val openTime: String? = null
    ) {
        /** The winning number one digit a cell; "90467" gives five. */
        fun getNums(): List<LotteryNumber> = luckyNum.orEmpty().map { c -> LotteryNumber { "$c" } }
    }
}
