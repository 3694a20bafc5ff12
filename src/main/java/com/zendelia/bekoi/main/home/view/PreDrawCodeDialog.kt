/*
 * Shows a purchase code in a dialog with a live countdown, a protocol checkbox, a submit button
 * and a close button that is made visible after a delay. initView fills the code, styles the
 * countdown, then starts a local ticker that decrements the countDown field and reschedules itself
 * until it reaches zero. At zero the ticker switches the dialog to the expired state. Submit and
 * close are reported through ClickRecordUtil and then passed to the constructor callbacks.
 */
package com.zendelia.bekoi.main.home.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.glide.ImageLoader
import com.zendelia.bekoi.main.BaseScreenDialogFragment
import com.zendelia.bekoi.utils.DateUtil
import com.zendelia.bekoi.utils.dp
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.view.DrawCountDown
import com.zendelia.bekoi.view.ProtocolCheckboxView
import com.zendelia.rrsjl.R
import com.blankj.utilcode.util.SizeUtils

class PreDrawCodeDialog(
    //抢购码
    private var codeNum: String,
    //倒计时
    private var countDown: Long,
    //提交
    private var submitClick: (PreDrawCodeDialog) -> Unit,
    //关闭
    private var closeClick: () -> Unit
) : BaseScreenDialogFragment() {

    /**
     * Gives an empty code, zero countdown and no-op callbacks, so the first tick takes countDown
     * to -88 and the dialog shows its expired state at once.
     */
    constructor() : this("", 0L, {}, {})

    override fun getLayoutResource(): Int = R.layout.dialog_predrawcode

    override fun initView(view: View) {
        setBackNotDismiss(true)

        //抢购码
        view?.findViewById<TextView>(R.id.tv_preDrawCode_code)?.run {
            text = codeNum
        }

        //提交
        view?.findViewById<ImageView>(R.id.iv_preDrawCode_button)?.run {
            // The submit callback runs only when the protocol box is checked, and otherwise the
            // click is ignored; the dialog itself is passed so the caller decides whether to
            // dismiss it.
            setOnNotMultiClickListener {
                ClickRecordUtil.countPointNotLoginActivation("buyCodeConfirm")
                val protocolView = view.findViewById<ProtocolCheckboxView>(R.id.prcv_preDrawCode)
                if (protocolView?.protocolIsChecked == true) {
                    submitClick.invoke(this@PreDrawCodeDialog)
                }
            }
        }

        //设置倒计时样式
        view?.findViewById<DrawCountDown>(R.id.countdown_preDrawCode)?.run {
            initStyle(
                R.drawable.ic_predrawcode_countdown_bg_shape,
                SizeUtils.dp2px(2f),
                13f,
                13f,
                2.dp,
                R.color.white,
                R.color.color_995511
            )
        }

        //初始化协议勾选框
        view?.findViewById<ProtocolCheckboxView>(R.id.prcv_preDrawCode)?.run {
            initProtocol()
        }

        // Each tick subtracts 88 ms from the shared countDown field and, while time remains, posts
        // itself again 88 ms later on the countdown view; the chain stops on the first tick that
        // reaches zero or below.
        fun setCountDown(view: View) {
            countDown -= 88
            if (countDown <= 0) {
                //倒计时结束
                view?.findViewById<TextView>(R.id.tv_preDrawCode_title)?.run {
                    text = "已失效"
                }
                view?.findViewById<TextView>(R.id.tv_preDrawCode_time)?.run {
                    visibility = View.GONE
                }
                view?.findViewById<DrawCountDown>(R.id.countdown_preDrawCode)?.run {
                    visibility = View.GONE
                }
            } else {
                //倒计时更新
                view?.findViewById<TextView>(R.id.tv_preDrawCode_title)?.run {
                    text = "抢购码"
                }
                view?.findViewById<TextView>(R.id.tv_preDrawCode_time)?.run {
                    visibility = View.VISIBLE
                }
                view?.findViewById<DrawCountDown>(R.id.countdown_preDrawCode)?.run {
                    visibility = View.VISIBLE
                }

                // Fields are whole minutes, seconds and hundredths, with minutes not wrapped at
                // 60: 125430 ms gives 2, 5 and 43, so "02:05:43", and 3720000 ms gives "62:00:00".
                val realTime = "%02d:%02d:%02d".format(countDown / 60000, countDown / 1000 % 60, countDown % 1000 / 10)
                // 00:44:84
                val timeArrayIndex = realTime.split(":")

                // 设置倒计时
                view?.findViewById<DrawCountDown>(R.id.countdown_preDrawCode)?.run {
                    setTime(timeArrayIndex.getOrElse(0) { "" }, timeArrayIndex.getOrElse(1) { "" }, timeArrayIndex.getOrElse(2) { "" })
                }
                view?.findViewById<DrawCountDown>(R.id.countdown_preDrawCode)?.run {
                    // Posting on the view ties the next tick to the view's message queue.
                    postDelayed({ setCountDown(view) }, 88)
                }
            }
        }
        setCountDown(view)

        //关闭按钮延迟显示
        view?.findViewById<ImageView>(R.id.iv_preDrawCode_close)?.run {
            // The close button is set to VISIBLE 3000 ms after initView runs.
            postDelayed({
                view.findViewById<ImageView>(R.id.iv_preDrawCode_close)?.run {
                    visibility = View.VISIBLE
                }
            }, 3 * 1000)
        }
        view?.findViewById<ImageView>(R.id.iv_preDrawCode_close)?.run {
            // Records the click, runs the close callback, then dismisses the dialog.
            setOnNotMultiClickListener {
                ClickRecordUtil.countPointNotLoginActivation("buyCodeClose")
                closeClick.invoke()
                dismiss()
            }
        }
        ClickRecordUtil.countPointNotLoginActivation("buyCodeShow")
        view?.findViewById<ImageView>(R.id.iv_preDrawCode_hand)?.run {
            ImageLoader.load(this, R.mipmap.ic_hand_new)
        }
    }
}
