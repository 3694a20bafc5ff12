package com.zendelia.bekoi.main.mine.bean

import app.mine.item.JoinRecordItem

/** The draws the user joined, newest first. */
class JoinRecordData(
    val list: List<JoinRecordItem>? = null
)
