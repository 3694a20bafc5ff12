/*
 * Takes the promote-limit amount returned for the ad and shows the step-4 open dialog built from
 * it.
 */
package com.zendelia.bekoi.main

import com.zendelia.bekoi.main.view.newactivitiesview.PromoteLimitOpenDialog
import com.zendelia.bekoi.utils.mathRound

class PromoteLimitAmountCallback(private val codeSeatCallback: CodeSeatCallback) : Function1<Double?, Unit> {
    override fun invoke(it: Double?) {
        // A null amount skips mathRound and uses the literal "0".
        val state = PromoteLimitOpenDialog(it?.mathRound() ?: "0")
        codeSeatCallback.loadingAdAction.promoteLimitAction.turnOverAction.redBagAction.activity.showNewActDialog(state, 4)
    }
}
