package com.zendelia.bekoi.main.view.newactivitiesview

import com.google.gson.annotations.SerializedName
import com.zendelia.bekoi.utils.advertising.CodeSeat

/**
 * The draw activity as activityNewRed answers it. Its red bag is also the new-user chain's
 * (INewActGet): [activityId], the video slot [codeSeat] and the withdrawal it leads to.
 */
data class NewActivityBean(
    override var currJoinCount: Int? = 0,
    override var joinTotal: Int? = 0,
    override var redBagList: MutableList<RedBag>? = null,
    @SerializedName("id") var activityId: Long = 0,
    var codeSeat: CodeSeat? = null,
    override var isExtremeWithdrawal: Boolean = false,
    override var withdrawalAmount: String = "",
    override var isShowVideo: Boolean = false
) : IActivities, INewActGet {

    override fun getId(): Long = activityId

    override fun getCodeSet(): CodeSeat = codeSeat ?: CodeSeat()

    data class RedBag(
        override var redBagCount: String = "",
        override var isReward: Boolean = false,
        override var isCanReward: Boolean = false
    ) : IActivitiesData
}
