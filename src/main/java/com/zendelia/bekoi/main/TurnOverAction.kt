/*
 * Step two of the chain. When the activity data marks an extreme withdrawal, it shows a turn-over
 * dialog with the withdrawal amount at index 2.
 */
package com.zendelia.bekoi.main

import com.zendelia.bekoi.main.view.newactivitiesview.TurnOverDialog

class TurnOverAction(val redBagAction: RedBagAction) : Function0<Unit> {
    override fun invoke() {
        // When this is false nothing is shown, so steps three and four never run.
        if (redBagAction.get.isExtremeWithdrawal) {
            val dialog = TurnOverDialog(redBagAction.get.withdrawalAmount, PromoteLimitAction(this))
            redBagAction.activity.showNewActDialog(dialog, 2)
        }
    }
}
