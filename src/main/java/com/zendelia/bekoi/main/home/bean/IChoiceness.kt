package com.zendelia.bekoi.main.home.bean

/**
 * A goods card of the home lists (choiceness grid, hot row, recommendations).
 */
interface IChoiceness : ChoicenessGetters {
    /** 1 or 2: the user joined this draw (two badge styles); anything else: not joined. */
    var isJoin: Int?
}
