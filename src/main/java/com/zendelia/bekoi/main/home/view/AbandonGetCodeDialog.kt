/*
 * Shows a dialog with a purchase code that the user can either claim by logging in or close.
 * initView fills and wires views looked up from the root it is given, then records a show event.
 * The close area is revealed later by ShowLayoutRunnable. Submit runs only once the protocol
 * checkbox is ticked, and the caller receives the dialog through submitClick to decide what comes
 * next.
 */
package com.zendelia.bekoi.main.home.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.glide.ImageLoader
import com.zendelia.rrsjl.R.id as Id
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.bekoi.main.BaseScreenDialogFragment
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.view.ProtocolCheckboxView
import com.zendelia.rrsjl.R

/**
 * 弹窗：放弃领取抢购码
 */
class AbandonGetCodeDialog(
    private var code: String,
    private var submitClick: ((AbandonGetCodeDialog) -> Unit),
    private var cancelClick: () -> Unit
) : BaseScreenDialogFragment() {

    /**
     * The no-argument form has an empty code and callbacks that do nothing, so submit has no
     * effect and close only dismisses.
     */
    constructor() : this("", {}, {})

    override fun getLayoutResource(): Int {
        return R.layout.dialog_abandon_getcode
    }

    override fun initView(view: View) {


        // 返回键不关闭弹窗
        setBackNotDismiss(true)

        // 加载手势图片
        view.findViewById<ImageView?>(Id.handImage)?.let {
            ImageLoader.load(it, R.mipmap.icon_yellow_hand)
        }

        // 3秒后显示关闭按钮
        view.findViewById<LinearLayout?>(Id.closeLayout)?.postDelayed(ShowLayoutRunnable(view), 3000)

        //登录领取
        view.findViewById<TextView?>(Id.loginButton)?.let {
            SpanUtils.with(it)
                .appendImage(R.mipmap.ic_login_submit_wechat)
                .append(" 登录领取")
                .create()
        }

        // 放弃领取后待领抢购码 将失效
        view.findViewById<TextView?>(Id.invalidTipText)?.let {
            val utils = SpanUtils.with(it)
                .append("放弃领取后待领抢购码")
                .append("将失效")
            // create() runs only while a context is attached; without one the tip text is left
            // unchanged. setForegroundColor styles the last appended segment, so only "将失效" turns
            // red.
            context?.let { ctx ->
                utils.setForegroundColor(ContextCompat.getColor(ctx, R.color.color_FF3332))
                    .create()
            }
        }

        // 初始化协议勾选框
        view.findViewById<ProtocolCheckboxView?>(Id.protocolCheckbox)?.initProtocol()

        // 显示抢购码
        view.findViewById<TextView?>(Id.codeText)?.setText(code)

        // 点击登录领取
        view.findViewById<TextView?>(Id.loginButton)?.let {
            it.setOnNotMultiClickListener {
                // 点击埋点
                ClickRecordUtil.countPointNotLoginActivation("buyCodeCloseConfirm")

                // 已勾选协议时执行提交
                if (view.findViewById<ProtocolCheckboxView>(Id.protocolCheckbox)?.protocolIsChecked == true) {
                    // This path does not dismiss; the caller gets this instance and must close it.
                    // A missing checkbox makes the check null, which is not true, so nothing is
                    // submitted.
                    submitClick.invoke(this)
                }
            }
        }

        // 点击关闭按钮
        view.findViewById<LinearLayout?>(Id.closeLayout)?.let {
            it.setOnNotMultiClickListener {
                // 点击埋点
                ClickRecordUtil.countPointNotLoginActivation("buyCodeCloseClose")
                //取消操作
                cancelClick.invoke()
                // Unlike submit, closing always dismisses, after cancelClick returns.
                dismiss()
            }
        }

        // 弹窗展示埋点
        ClickRecordUtil.countPointNotLoginActivation("buyCodeCloseShow")
    }

    /**
     * Holds the root rather than the close layout and looks the layout up when it runs; a missing
     * id leaves visibility untouched.
     */
    class ShowLayoutRunnable(private val view: View) : Runnable {
        override fun run() {
            view.findViewById<LinearLayout?>(Id.closeLayout)?.visibility = View.VISIBLE
        }

    }
}
