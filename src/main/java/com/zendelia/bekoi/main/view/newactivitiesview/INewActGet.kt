package com.zendelia.bekoi.main.view.newactivitiesview

import com.zendelia.bekoi.utils.advertising.CodeSeat

/** The new-user activity the dialog chain (RedBagAction onward) runs on. */
interface INewActGet {
    fun getId(): Long

    /** The ad slot of the video that raises the limit. */
    fun getCodeSet(): CodeSeat

    val isExtremeWithdrawal: Boolean

    val withdrawalAmount: String

    val isShowVideo: Boolean
}
