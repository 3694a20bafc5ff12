package com.zendelia.bekoi.main.view.newactivitiesview

/** One red bag of the draw activity. */
interface IActivitiesData {
    /** The amount, e.g. "0.3". */
    val redBagCount: CharSequence

    /** Already taken. */
    val isReward: Boolean

    /** Can be taken now. */
    val isCanReward: Boolean
}
