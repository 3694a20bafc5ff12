/*
 * Confirm action of the third step. It shows a withdraw-cash loading dialog on the activity, then
 * starts an ad load with that dialog, the activity's code set and a completion callback.
 */
package com.zendelia.bekoi.main

import com.zendelia.bekoi.main.home.view.videoloadingdialog.BaseDelayLoadingDialog
import com.zendelia.bekoi.main.home.view.videoloadingdialog.WithdrawCashLoadingDialog
import com.zendelia.bekoi.utils.advertising.LoadAdBean
import com.zendelia.bekoi.utils.loadAdvertising

class LoadingAdAction(val promoteLimitAction: PromoteLimitAction) : Function0<Unit> {
    override fun invoke() {
        val dialog: BaseDelayLoadingDialog = WithdrawCashLoadingDialog()
        // The dialog is shown with an empty tag before the load starts, and the same instance goes
        // into LoadAdBean.
        dialog.show(promoteLimitAction.turnOverAction.redBagAction.activity.supportFragmentManager, "")
        // CodeSeatCallback(this) keeps this action as the route back to the activity and its data,
        // through the chain of promoteLimitAction, turnOverAction and redBagAction.
        val loadAdBean = LoadAdBean(
            promoteLimitAction.turnOverAction.redBagAction.activity,
            dialog,
            promoteLimitAction.turnOverAction.redBagAction.get.getCodeSet(),
            1,
            "",
            onVideoComplete = CodeSeatCallback(this)
        )
        // The chain continues to step 4 only through the onVideoComplete callback.
        loadAdvertising(loadAdBean)
    }
}
