/*
 * Asks the user whether to turn on calendar reminders, with the caller supplying both reactions
 * through nullable callbacks set after construction. Each button records its own event before
 * acting.
 */
package com.zendelia.bekoi.main.home.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zendelia.rrsjl.R.id as Id
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

/**
 * 日历提醒弹窗
 */
class CalendarNoticeDialog : BaseDialogFragment() {
    //确认点击事件
    var onConfirmClick: (() -> Unit)? = null

    //取消点击事件
    var cancelClick: (() -> Unit)? = null

    override fun getLayoutResource(): Int {
        return R.layout.dialog_calendarnotice_view
    }

    override fun initView(view: View) {
        //初始化点击事件
        //立即开启
        view.findViewById<TextView?>(Id.openNowButton)?.let {
            // Confirming leaves the dialog open, so closing it is up to onConfirmClick; with a
            // null callback the tap only records the event.
            it.setOnNotMultiClickListener {
                //立即开启
                ClickRecordUtil.calendarNotice(
                    "clickImmediatelyOpen"
                )
                //确定
                onConfirmClick?.invoke()
            }
        }

        // 暂不开启
        view.findViewById<LinearLayout?>(Id.notOpenLayout)?.let {
            // The dialog is dismissed before cancelClick runs.
            it.setOnNotMultiClickListener {
                //不开启
                ClickRecordUtil.calendarNotice(
                    "clickNotOpen"
                )
                //隐藏窗口
                dismiss()

                //取消
                cancelClick?.invoke()
            }
        }
    }


    /**
     * The popup event is recorded before super.show and only through this overload, so other ways
     * of showing the dialog record nothing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        ClickRecordUtil.calendarNotice("popupShow")
        super.show(manager, tag)
    }
}
