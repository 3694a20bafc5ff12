package com.zendelia.bekoi.bean

/** One bottom tab as the backend lists it: its [name] and the page JSON getFragment reads. */
class BottomBar(val name: String?, val jumpData: String?)
