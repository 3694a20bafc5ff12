/*
 * Shows a dialog with the earned points as "+" followed by integral.mathRound(). Confirm runs
 * confirmClick and opens IntegralStoreActivity. Cancel runs cancelClick and closes the dialog.
 * Both callbacks are optional and run before the dialog's own action.
 */
package com.zendelia.bekoi.main.draw.view

import android.view.View
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.integralstore.activity.IntegralStoreActivity
import com.zendelia.bekoi.utils.mathRound
import com.zendelia.rrsjl.R
import kotlinx.android.synthetic.main.dialog_getintegral_success_view.view.*

/**
 * 获取积分成功
 */
class GetIntegralSuccessDialog(
    private var integral: Double,
    private var confirmClick: (() -> Unit)? = null,
    private var cancelClick: (() -> Unit)? = null,
) : BaseDialogFragment() {

    // The framework recreates a fragment through a no-argument constructor; in that case integral
    // is 0.0 and both callbacks are null, so the text shows the rounded zero.
    constructor() : this(0.0, null)

    override fun getLayoutResource(): Int {
        return R.layout.dialog_getintegral_success_view
    }

    override fun initView(view: View) {
        val text = "+" + integral.mathRound()
        view.getintegral_num_tv?.text = text
        view.getintegral_confirm_tv?.setOnClickListener {
            confirmClick?.invoke()
            // The store is opened and the dialog dismissed only while the fragment has a context;
            // without one, confirmClick has still run but the dialog stays open.
            context?.let { context ->
                IntegralStoreActivity.start(context)
                dismiss()
            }
        }
        view.getintegral_cancel_layout?.setOnClickListener {
            cancelClick?.invoke()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
