/*
 * Shows a dialog that the back key cannot close, whose submit image dismisses it and opens
 * MainActivity with 0. Its cancel row is made visible two seconds after initView, and it dismisses
 * the dialog before calling cancelClick. Each show, confirm and cancel event is recorded under
 * code 9.
 */
package com.zendelia.bekoi.main.home.view.appbackdialog

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

class ABNoDrawDialog( private var cancelClick :(BaseDialogFragment)-> Unit =  { }): BaseDialogFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.dialog_ab_nodraw
    }

    override fun initView(view: View) {
        // 设置屏蔽返回键
        setBackNotDismiss(true)
        view?.findViewById<ImageView>(R.id.iv_nodraw_submit)?.setOnNotMultiClickListener {
            dismiss()
            ClickRecordUtil.pointFunctionPopup(9,"popupConfirm")
            // 跳转首页
            MainActivity.start(context?:return@setOnNotMultiClickListener ,0)
        }
        view?.findViewById<LinearLayout>(R.id.ll_nodraw_cancle)?.setOnNotMultiClickListener {
            dismiss()
            ClickRecordUtil.pointFunctionPopup(9,"popupCancel")
            // Runs after dismiss(), so cancelClick receives a dialog that is already dismissed.
            cancelClick(this)

        }
        //两秒后弹出
        view?.findViewById<LinearLayout>(R.id.ll_nodraw_cancle)?.let { outTime ->
            outTime.postDelayed({ outTime.visibility = View.VISIBLE},2000)
        }

        ClickRecordUtil.pointFunctionPopup(9,"popupShow")
    }
}
