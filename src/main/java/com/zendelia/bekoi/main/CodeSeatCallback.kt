/*
 * Runs once the ad video completes. It asks the activity's handler to open the promote limit,
 * using the activity id and the ad's channel and code-seat values.
 */
package com.zendelia.bekoi.main

import app.log.core.LogPrinter
import com.zendelia.bekoi.utils.advertising.CodeSeat

class CodeSeatCallback(val loadingAdAction: LoadingAdAction) : Function1<CodeSeat, Unit> {
    override fun invoke(codeSeat: CodeSeat) {
        LogPrinter.e("开奖视频观看完成")
        // Null ad codes are sent as empty strings. If getHandler returns null, nothing opens and
        // the step-4 dialog never appears.
        loadingAdAction.promoteLimitAction.turnOverAction.redBagAction.activity.getHandler()?.openPromoteLimit(
            loadingAdAction.promoteLimitAction.turnOverAction.redBagAction.get.getId(),
            codeSeat.getChannelCode() ?: "",
            codeSeat.getCodeSeatNum() ?: "",
            PromoteLimitAmountCallback(this)
        )
    }
}
