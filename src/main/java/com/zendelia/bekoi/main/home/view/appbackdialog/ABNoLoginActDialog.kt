/*
 * Shows a login prompt dialog whose confirm action dismisses it and opens LoginActivity, while its
 * cancel action only records the tap and hands the dialog to the cancelClick callback. An optional
 * InfoFlowAdvertView is attached into the dialog's advert frame. Show, confirm and cancel are each
 * recorded through ClickRecordUtil under popup code 8.
 */
package com.zendelia.bekoi.main.home.view.appbackdialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.zendelia.rrsjl.R.id as Id
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.login.LoginActivity
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.advertising.view.InfoFlowAdvertView
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

class ABNoLoginActDialog(
    private val infoFlowAdvertView: InfoFlowAdvertView? = null,
    private var cancelClick: (dialog: BaseDialogFragment) -> Unit = { _ -> }
) : BaseDialogFragment() {
    override fun getLayoutResource(): Int = R.layout.dialog_ab_nologin_act

    override fun initView(view: View) {
        setBackNotDismiss(true)
        view.findViewById<ImageView>(Id.ivNoLoginConfirm)?.setOnNotMultiClickListener {
            // The dialog is dismissed first; the login screen opens only when a context is still
            // available.
            dismiss()
            ClickRecordUtil.pointFunctionPopup(8, "popupConfirm")
            context?.run {
                LoginActivity.start(this)
            }
        }

        view.findViewById<LinearLayout>(Id.llNoLoginCancel)?.setOnNotMultiClickListener {
            // Cancel does not dismiss the dialog here, so the dialog stays open unless the
            // callback closes it; the default callback does nothing.
            cancelClick(this)
            ClickRecordUtil.pointFunctionPopup(8, "popupCancel")

        }
        infoFlowAdvertView?.apply {
            val adLayout = view.findViewById<FrameLayout>(Id.flNoLoginAdvert)
            // The label this@ABNoLoginActDialog is needed because inside apply `this` refers to
            // the advert view.
            addParentView(adLayout, this@ABNoLoginActDialog.lifecycle)
        }
        // The show event is recorded on every initView call.
        ClickRecordUtil.pointFunctionPopup(8, "popupShow")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
