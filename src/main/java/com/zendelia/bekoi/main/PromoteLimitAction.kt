/*
 * Step three of the chain. It shows a promote-limit dialog at index 3, and that dialog's action
 * starts the ad-loading step.
 */
package com.zendelia.bekoi.main

import com.zendelia.bekoi.main.view.newactivitiesview.PromoteLimitDialog

class PromoteLimitAction(val turnOverAction: TurnOverAction) : Function0<Unit> {
    override fun invoke() {
        val dialog = PromoteLimitDialog(turnOverAction.redBagAction.get, LoadingAdAction(this))
        turnOverAction.redBagAction.activity.showNewActDialog(dialog, 3)
    }
}
