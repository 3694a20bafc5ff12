/*
 * Shows a pick-up success dialog with a single button that runs the `know` callback and dismisses
 * when tapped. A five-second countdown on the same button closes it on its own otherwise.
 * `CountDown` holds a shared counter and posts a `Tick` to the button each second. Each `Tick`
 * decrements the counter and either schedules the next one or finishes the dialog.
 */
package com.zendelia.bekoi.main.pelnovel.dialog

import android.view.View
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R
import kotlin.jvm.internal.Ref

class PickUpSuccessDialog(val know: () -> Unit) :
    BaseDialogFragment() {

    override fun getLayoutResource() = R.layout.dialog_pick_up_success

    override fun initView(view: View) {
        var counter = 5
        view.findViewById<TextView>(R.id.tK)?.setOnClickListener {
            know()
            dismiss()
        }
        // The counter is wrapped in an `IntRef` so that each `Tick` decrements one shared value in
        // place. The local `counter` is only the starting value and is never changed afterwards.
        CountDown(this, view, Ref.IntRef().apply { element = counter }).start()
        // The label is set right after scheduling, so it first shows the full 5 seconds. The first
        // decrement happens one second later.
        view.findViewById<TextView>(R.id.tK)?.text = "我知道了(${counter}s)"
    }

    // Ticks once per second, updating the button label, and dismisses the dialog when it reaches zero
    private class CountDown(
        private val dialog: PickUpSuccessDialog, private val view: View,
        val counter: Ref.IntRef
    ) : () -> Unit {

        override fun invoke() {
            start()
        }

        fun start() {
            view.findViewById<TextView>(R.id.tK)?.postDelayed(Tick(this), 1000)
        }

        private class Tick(private val countDown: CountDown) : Runnable {
            override fun run() {
                // Pre-decrement starting from 5 shows 4, 3, 2 and 1 on the first four ticks. The
                // fifth tick reaches 0 and takes the else branch, about five seconds after
                // opening.
                if (--countDown.counter.element != 0) {
                    // Rescheduling before relabelling keeps the ticks one second apart.
                    countDown.start()
                    countDown.view.findViewById<TextView>(R.id.tK)?.text =
                        "我知道了(${countDown.counter.element}s)"
                } else {
                    countDown.view.findViewById<TextView>(R.id.tK)?.text = "我知道了"
                    countDown.dialog.know()
                    countDown.dialog.dismiss()
                }
            }
        }
    }
}
