package com.zendelia.bekoi.main.view.newactivitiesview

/** How far the draw activity is: [surplusCount] draws still to do, [rewardCount] red bags taken. */
data class NewAcProgress(
    val surplusCount: Int,
    val rewardCount: Int
)
