/*
 * Shows a payment reminder with a close icon, a repay button and a 30-minute countdown that
 * refreshes every second. initView builds the countdown, and CountdownConsumer draws it on the
 * main thread. The CompositeDisposable holds it until onDestroy disposes it, and the dialog
 * dismisses itself when the countdown finishes. Callers set the repay callback through
 * withOnPayListener.
 */
package com.zendelia.bekoi.main.home.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.utils.DateUtil
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R
import com.blankj.utilcode.util.ColorUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import java.util.concurrent.TimeUnit

/**

 * 取消支付特权 弹框

 */
class CancelPayPrivilegeDialog(closeClick: () -> Unit) : BaseDialogFragment() {
    /**
     * Only the close icon runs this before dismiss, so a countdown timeout never calls it.
     */
    private var closeClick: () -> Unit = closeClick
    private var onPayListener: (() -> Unit)? = null
    /**
     * Lets onDestroy stop the ticks so they cannot write into a destroyed view.
     */
    private val disposable = CompositeDisposable()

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
                onPayListener?.invoke()
                dismiss()
            }

        // 每秒发出一次剩余秒数，共 30 分钟
        val timerDisposable = Observable.zip(
            Observable.rangeLong(0L, 30 * 60L),
            Observable.interval(0L, 1L, TimeUnit.SECONDS),
            RemainingSeconds
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CountdownConsumer(view), Functions.emptyConsumer(), object : Action {
                // zip completes once all 1800 range values are paired, about 1799 seconds in,
                // right after 1 is shown.
                override fun run() {
                    //倒计时结束，关闭弹框
                    dismiss()
                }
            })
        disposable.add(timerDisposable)
    }

    /**
     * Only elapsed, from the range, shapes the result, while tick from interval just paces
     * emissions to one per second.
     */
    private object RemainingSeconds : BiFunction<Long, Long, Long> {
        override fun apply(elapsed: Long, tick: Long): Long {
            // Turns the elapsed seconds into remaining seconds: 0 gives 1800, 1799 gives 1.
            return 30 * 60 - elapsed
        }
    }

    private class CountdownConsumer(private val view: View) : Consumer<Long> {
        override fun accept(seconds: Long) {
            // setForegroundColor colours only the span appended just before it, so just the
            // remaining time stands out in the two-line text.
            SpanUtils.with(view.findViewById(R.id.textView6))
                .append("请在").append(DateUtil.getTime(seconds.toInt()))
                .setForegroundColor(ColorUtils.getColor(R.color.color_FF3C14)).append("内进行支付").append("\n")
                .append("超时订单将自动取消").create()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose();
    }

    /**
     * Returns this for chaining, and without it the repay button only dismisses.
     */
    fun withOnPayListener(onPayListener: () -> Unit): CancelPayPrivilegeDialog {
        this.onPayListener = onPayListener
        return this
    }
}
