/*
 * Shows a dialog telling the user they earned only one code today, with a confirm image that opens
 * MainActivity with argument 0. Its cancel row dismisses the dialog and then calls cancelClick.
 * The cancel row is made visible only 2000 ms after the view is set up. Show, confirm and cancel
 * are recorded through ClickRecordUtil under popup code 10.
 */
package com.zendelia.bekoi.main.home.view.appbackdialog

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.image.glide.ImageLoader
import com.zendelia.rrsjl.R.id as Id
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

class ABOneCodeDialog(
    private var cancelClick: (dialog: BaseDialogFragment) -> Unit = { _ -> }
) : BaseDialogFragment() {
    override fun getLayoutResource(): Int = R.layout.dialog_appback_onecode

    override fun initView(view: View) {
        setBackNotDismiss(true)
        view.findViewById<TextView>(Id.tvOneCodeContent)?.apply {
            // Builds the content as plain text, then the digit "1" at font size 23 (second
            // argument true), then plain text again.
            SpanUtils.with(this).append("今天您只获得了")
                .append("1").setFontSize(23, true)
                .append("个码")
                .create()
        }

        view.findViewById<ImageView>(Id.ivOneCodeConfirm)?.setOnNotMultiClickListener {
            dismiss()
            ClickRecordUtil.pointFunctionPopup(10, "popupConfirm")
            context?.run {
                MainActivity.start(this, 0)
            }
        }
        view.findViewById<LinearLayout>(Id.llOneCodeCancel)?.setOnNotMultiClickListener {
            // Unlike the no-login dialog, cancel dismisses here before the callback runs, so the
            // callback receives an already dismissed dialog.
            dismiss()
            ClickRecordUtil.pointFunctionPopup(10, "popupCancel")
            cancelClick(this)
        }

        ClickRecordUtil.pointFunctionPopup(10, "popupShow")

        // The cancel button is shown only after a delay
        view.findViewById<LinearLayout>(Id.llOneCodeCancel)?.apply {
            // The click listener was attached earlier, so the row responds as soon as this
            // runnable makes it visible.
            postDelayed({
                this.visibility=View.VISIBLE
            },2000)

        }


        view.findViewById<ImageView>(Id.ivOneCodeHand)?.apply {
            // Loads the mipmap icon_red_hand through ImageLoader's placeholder-aware loader.
            ImageLoader.loadWithPlaceholder(this,R.mipmap.icon_red_hand)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
