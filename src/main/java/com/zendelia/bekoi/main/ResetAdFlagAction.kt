/*
 * Turns the advertising timer back on only if the shared flag is still false when invoked.
 */
package com.zendelia.bekoi.main

import app.ad.manager.timer.AdvertisingTimer
import kotlin.jvm.internal.Ref

class ResetAdFlagAction(private val flag: Ref.BooleanRef) : Function0<Unit> {
    override fun invoke() {
        if (!(flag.element)) {
            AdvertisingTimer.setEnabled(true)
        }
    }
}
