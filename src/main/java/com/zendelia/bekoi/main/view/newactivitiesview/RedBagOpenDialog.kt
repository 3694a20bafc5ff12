/*
 * The amount comes from the first red bag that can be taken now, found only when [data] also
 * implements IActivities, as NewActivityBean does. Back presses do not close it, and the open
 * button dismisses it before calling [open].
 */
package com.zendelia.bekoi.main.view.newactivitiesview

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.utils.advertising.view.InfoFlowAdvertView
import com.zendelia.rrsjl.R

/** Step 1 of the new-user chain: the red bag offered, with its amount, and an ad card; opening runs [open]. */
class RedBagOpenDialog(
    private val data: INewActGet? = null,
    private val advertView: InfoFlowAdvertView? = null,
    private val open: () -> Unit = {}
) : BaseDialogFragment() {

    override fun getLayoutResource(): Int = R.layout.dialog_redbag_open

    override fun initView(view: View) {
        setBackNotDismiss(true)
        // E.g. bags [taken 0.3, takeable 0.5, takeable 1] show "¥0.5"; no takeable bag or other
        // data shows just "¥".
        view.findViewById<TextView>(R.id.tv_redbag_amount).text = "¥${(data as? IActivities)?.redBagList?.firstOrNull { it.isCanReward }?.redBagCount ?: ""}"
        view.findViewById<View>(R.id.tv_redbag_open).setOnClickListener {
            dismiss()
            open()
        }
        // Without an advertView the frame is left as the layout has it.
        advertView?.addParentView(view.findViewById<FrameLayout>(R.id.fl_redbag_advert), lifecycle)
    }
}
