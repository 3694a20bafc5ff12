/*
 * Shows a one-time prompt to turn on notifications. Callers check shouldShowNotice first. initView
 * records the showing, sends click events from both buttons and dismisses, and plays the image
 * once.
 */
package com.zendelia.bekoi.main.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat

import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.rrsjl.R
import com.zendelia.rrsjl.R.id as Id
import app.image.glide.ImageLoader

class OpenDrawNoticeDialog(
    private var submitClick: () -> Unit,
) : BaseDialogFragment() {

    /**
     * When the system recreates the fragment it uses this no-argument constructor, so a restored
     * dialog has an empty submit callback.
     */
    constructor() : this({})

    companion object {
        var isShow: Boolean = false

        // True only when isShow is set, the dialog has not been shown before, and app
        // notifications are disabled.
        fun shouldShowNotice(context: Context): Boolean {
            return isShow &&
                    !PreferenceStorage.isShowOpenDrawNoticeDialog &&
                    !NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

    override fun getLayoutResource() = R.layout.layout_open_draw_notice

    override fun initView(view: View) {
        // Saved as soon as the view is built, so shouldShowNotice returns false afterwards even if
        // the user leaves without tapping either button.
        PreferenceStorage.isShowOpenDrawNoticeDialog = true

        view.findViewById<TextView>(Id.submitButton)?.setOnNotMultiClickListener {
            ClickRecordUtil.countPointNoticeEnable("clickOpen")
            submitClick.invoke()
            dismiss()
        }
        view.findViewById<ImageView>(Id.noticeImage)?.apply {
            ImageLoader.loadWithCallback(this, R.mipmap.ic_open_draw_notice) { _, drawable ->
                if (drawable is WebpDrawable) {
                    drawable.setLoopCount(1) // 动画只播放一次
                }
            }
        }

        val minusIV = view.findViewById<ImageView>(Id.closeButton)
        // the close button only becomes visible after a short delay
        minusIV?.postDelayed({
            view.findViewById<ImageView>(Id.closeButton)?.visibility = View.VISIBLE
        }, 2000)
        minusIV?.setOnNotMultiClickListener {
            ClickRecordUtil.countPointNoticeEnable("clickClose")
            dismiss()
        }

        ClickRecordUtil.countPointNoticeEnable("show")
    }
}
