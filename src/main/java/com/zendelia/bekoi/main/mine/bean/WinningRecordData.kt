package com.zendelia.bekoi.main.mine.bean

import app.mine.item.ListItem

/** One page of the user's wins, newest first; [total] counts all of them. */
class WinningRecordData(
    val total: Int = 0,
    val list: List<ListItem>? = null
)
