package com.zendelia.bekoi.main.home.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.utils.DateUtil
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R
import g.g.a.d.u
import h.b.a.a.e.b
import h.b.a.c.i0
import h.b.a.d.d_2
import h.b.a.g.a
import h.b.a.g.c
import h.b.a.g.g_2
import java.util.concurrent.TimeUnit

/**

 * 取消支付特权 弹框

 */
class CancelPayPrivilegeDialog(closeClick: () -> Unit) : BaseDialogFragment() {
    /**
     * Kept in a var so the no-arg constructor can supply a no-op and the dialog still builds.
     */
    private var closeClick: () -> Unit = closeClick
    private var onPayListener: (() -> Unit)? = null
    private val disposable = d_2()

    constructor() : this({})

    override fun getLayoutResource(): Int {
        return R.layout.dialog_cancel_pay_privilege
    }

    override fun initView(view: View) {
        view.findViewById<ImageView>(R.id.image_close).setOnClickListener {
            closeClick.invoke()
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_repay)
            .setOnNotMultiClickListener {
                // With no pay listener set, the tap only dismisses.
                onPayListener?.invoke()
                dismiss()
            }

        // 每秒发出一次剩余秒数，共 30 分钟
        val timerDisposable = i0.q8(
            i0.D4(0L, 30 * 60L),
            i0.p3(0L, 1L, TimeUnit.SECONDS),
            RemainingSeconds
        ).p4(b.d())
            .c6(CountdownConsumer(view), h.b.a.h.b.a.h(), object : a {
                override fun run() {
                    //倒计时结束，关闭弹框
                    dismiss()
                }
            })
        disposable.b(timerDisposable)
    }

    private object RemainingSeconds : c<Long, Long, Long> {
        override fun a(t1: Long, t2: Long): Long {
            // Turns elapsed tick t1 into remaining seconds: t1 = 0 gives 1800, t1 = 1799 gives 1.
            return 30 * 60 - t1
        }
    }

    private class CountdownConsumer(private val view: View) : g_2<Long> {
        override fun accept(seconds: Long) {
            // seconds is at most 1800 here, so toInt() cannot overflow.
            SpanUtils.c0(view.findViewById(R.id.textView6))
                .a("请在").a(DateUtil.getTime(seconds.toInt()))
                .G(u.a(R.color.color_FF3C14)).a("内进行支付").a("\n")
                .a("超时订单将自动取消").p()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose();
    }

    /**
     * Returns this so it can be chained after construction. It must be set before the pay button
     * is tapped.
     */
    fun withOnPayListener(onPayListener: () -> Unit): CancelPayPrivilegeDialog {
        this.onPayListener = onPayListener
        return this
    }
}
