package com.zendelia.bekoi.main.view.newactivitiesview

/**
 * The draw activity of the day: after [joinTotal] draws the red bags of [redBagList] open one by
 * one; [currJoinCount] draws are done.
 */
interface IActivities {
    val currJoinCount: Int?
    val joinTotal: Int?
    val redBagList: MutableList<out IActivitiesData>?
}
