package com.zendelia.bekoi.main.home.bean

import app.home.commodity.lottery.winner.WinData

/** The winner notices the draw tab scrolls through. */
class NoticeData(val winNotice: MutableList<WinData>? = null)
