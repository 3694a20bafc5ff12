package com.zendelia.bekoi.main.home.bean

/** One step of the home's draw progress row: its label and whether it is reached. */
data class DrawProgressBean(
    val count: CharSequence,
    val check: Boolean
)
