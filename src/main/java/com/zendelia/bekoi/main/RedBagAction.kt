/*
 * Entry step of the dialog chain. It shows the red-bag open dialog at index 1, and each later
 * action reaches the activity and its data through this object's public fields.
 */
package com.zendelia.bekoi.main

import com.zendelia.bekoi.main.view.newactivitiesview.INewActGet
import com.zendelia.bekoi.main.view.newactivitiesview.RedBagOpenDialog
import com.zendelia.bekoi.utils.advertising.view.InfoFlowAdvertView

class RedBagAction(
    val activity: MainActivity,
    val get: INewActGet,
    private val view: InfoFlowAdvertView
) : Function0<Unit> {
    override fun invoke() {
        val red = RedBagOpenDialog(get, view, TurnOverAction(this))
        activity.showNewActDialog(red, 1)
    }
}
