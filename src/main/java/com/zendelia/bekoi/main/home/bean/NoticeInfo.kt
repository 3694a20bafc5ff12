package com.zendelia.bekoi.main.home.bean

/** One notice; [content] is HTML. */
class NoticeInfo(val content: String? = null)
