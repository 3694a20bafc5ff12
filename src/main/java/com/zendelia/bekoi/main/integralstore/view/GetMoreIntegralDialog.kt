package com.zendelia.bekoi.main.integralstore.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.utils.advertising.view.InfoFlowAdvertView
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

/**
 * 获取更多积分: shown on coming back from Taobao, with the native ad [advertView]; "去抢购" opens
 * the draw page (MainActivity's first tab), where points are earned.
 */
class GetMoreIntegralDialog(private val advertView: InfoFlowAdvertView) : BaseDialogFragment() {

    override fun initView(view: View) {
        advertView.addParentView(view.findViewById<FrameLayout>(R.id.fl_get_more_integral_advert), viewLifecycleOwner.lifecycle)
        view.findViewById<TextView>(R.id.tv_get_more_integral_go)?.setOnNotMultiClickListener {
            context?.let {
                MainActivity.start(it, 0)
                dismiss()
            }
        }
        view.findViewById<ImageView>(R.id.iv_get_more_integral_close)?.setOnClickListener { dismiss() }
    }

    override fun getLayoutResource(): Int = R.layout.dialog_get_more_integral
}
