/*
 * Shows a dialog whose draw button runs the given callback and then closes it, while the back key
 * cannot close it.
 */
package com.zendelia.bekoi.view.dialog

import android.view.View
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R
import kotlinx.android.synthetic.main.dialog_watch_video_completed.*

/**
@description 看视频完成弹窗
 **/
class WatchVideoCompletedDialog constructor(
    private val goldNub: String,
    private val drawClick: () -> Unit
) : BaseDialogFragment() {

    // Fragments need a no-argument constructor to be recreated; with it the callback does nothing,
    // so a tap only closes the dialog.
    constructor() : this("", {})

    override fun initView(view: View) {
        //使返回键点击无效
        setBackNotDismiss(true)
        tvDraw?.setOnNotMultiClickListener {
            // The callback runs before dismiss().
            drawClick.invoke()
            dismiss()
        }
    }
    override fun getLayoutResource(): Int = R.layout.dialog_watch_video_completed
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
