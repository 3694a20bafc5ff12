/*
 * Blind-box promotion dialog: on setup it records a show event, loads a hand image and starts
 * spinning iv_rotate. Tapping the box records a click event, opens the blind-box web page and
 * dismisses; the close area, revealed after two seconds, only dismisses. Both taps use
 * setOnNotMultiClickListener rather than a plain click listener.
 */
package com.zendelia.bekoi.main.pelnovel.dialog

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.activity.BaseWebActivity
import com.zendelia.bekoi.net.UrlServer
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.rrsjl.R

import app.image.glide.ImageLoader
import com.zendelia.rrsjl.R.id as Id

class PelnoVelBackDialog : BaseDialogFragment() {
    override fun getLayoutResource(): Int = R.layout.dialog_pelnovel_back

    override fun initView(view: View) {

        // The close area only shows up after a short delay
        view.findViewById<LinearLayout>(Id.ll_close)?.postDelayed({
            // ll_close is looked up again inside the runnable; when the layout lacks it, both
            // lookups give null and nothing happens.
            view.findViewById<LinearLayout>(Id.ll_close)?.visibility = View.VISIBLE
        }, 2000L)


        view.findViewById<ImageView>(Id.iv_open_box)?.setOnNotMultiClickListener {
            ClickRecordUtil.boxBuriedPoint("homePagePopupClick")
            // Navigation and dismiss happen only while a context exists; otherwise the click is
            // still recorded but nothing else occurs.
            context?.let {
                BaseWebActivity.start(it, UrlServer.BLIND_BOX)
                dismiss()
            }
        }

        view.findViewById<LinearLayout>(Id.ll_close)?.setOnNotMultiClickListener {
            dismiss()
        }

        view.findViewById<ImageView>(Id.iv_hand)?.let {
            ImageLoader.load(it, R.mipmap.ic_hand_new)
        }

        // This runs on every initView call, so a recreated view records another show event.
        ClickRecordUtil.boxBuriedPoint("homePagePopupShow")
        startRotateAnimation(view.findViewById<ImageView>(Id.iv_rotate))
    }

    /**
     * Loads rotate_anim and plays it on the given view; a null view starts no animation.
     */
    private fun startRotateAnimation(view: View?) {
        val rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
        view?.startAnimation(rotateAnimation)
    }
}
