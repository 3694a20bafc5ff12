/*
 * Shows a points hint dialog: a message with the available points figure in red, a cancel button,
 * a button that opens MainActivity and closes the dialog, and an icon that flips a stored
 * preference. The icon's image is always derived from that preference, so the stored flag and the
 * picture stay in step across clicks and reopenings.
 */
package com.zendelia.bekoi.main.integralstore.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R
import com.zendelia.bekoi.R.id as Id

/**
 * 积分提示弹窗
 */
class IntegralHintDialog : BaseDialogFragment() {

    override fun initView(view: View) {
        setBackNotDismiss(true)
        val tvHint = view.findViewById<TextView>(Id.tv_integral_hint_content)
        tvHint?.let {
            // SpanUtils is bound to the TextView, so create() writes the styled text straight into
            // it; the text is only built and applied while the fragment still has a context.
            val sp = SpanUtils.with(it)
                .append("可用积分为")
                .append("0")
            context?.let { ctx ->
                sp.setForegroundColor(ContextCompat.getColor(ctx, R.color.color_FF3332))
                    .append("\n您可通过抢购获得积分进行兑换")
                    .create()
            }
        }
        view.findViewById<TextView>(Id.tv_integral_hint_cancel)?.setOnNotMultiClickListener {
            dismiss()
        }
        view.findViewById<TextView>(Id.tv_integral_hint_go_buy)?.setOnNotMultiClickListener {
            context?.let {
                // The dialog is dismissed only after the launch, and neither happens if the
                // fragment has no context.
                MainActivity.start(it, 0)
                dismiss()
            }
        }
        view.findViewById<ImageView>(Id.iv_integral_hint_select)?.let { ivSelect ->
            // 切换是否不再提示，并刷新选中状态
            ivSelect.setOnClickListener {
                // The stored flag is flipped first so the icon below reads the new value; e.g.
                // true becomes false and the selected image appears.
                PreferenceStorage.isShowIntegralHintDialog = !PreferenceStorage.isShowIntegralHintDialog
                applySelectState(!PreferenceStorage.isShowIntegralHintDialog, ivSelect)
            }
            // Sets the starting image from the stored flag before any click, so a saved "don't
            // show" choice appears already selected.
            applySelectState(!PreferenceStorage.isShowIntegralHintDialog, ivSelect)
        }
    }

    /**
     * A true isHint shows the selected image; callers pass the negated show-flag, so "selected"
     * means the hint is switched off.
     */
    private fun applySelectState(isHint: Boolean, ivSelect: ImageView) {
        if (isHint) {
            ivSelect.setImageResource(R.mipmap.ic_dialog_integral_hint_select)
        } else {
            ivSelect.setImageResource(R.mipmap.ic_dialog_integral_hint_unselect)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.dialog_integralhint
    }
}
