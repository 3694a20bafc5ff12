package com.zendelia.bekoi.main.view.opendrawdialog

/** The "OpenReward" popup's content: the draw results the user is told about. */
class OpenDrawData(val title: String? = null, val content: String? = null)
