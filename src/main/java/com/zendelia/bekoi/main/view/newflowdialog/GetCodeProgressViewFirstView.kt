/*
 * setProgress sets the text and final value, then the inherited bar is animated up from empty.
 */
package com.zendelia.bekoi.main.view.newflowdialog

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet

/** A [GetCodeProgressView] whose bar fills up from empty when shown. */
class GetCodeProgressViewFirstView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : GetCodeProgressView(context, attributeSet) {

    fun animateProgress(codeCount: Int, hitRate: Double) {
        setProgress(codeCount, hitRate)
        // E.g. hitRate 42.7 sets 42, then animates 0 to 42 over 600 ms.
        ObjectAnimator.ofInt(bar, "progress", 0, hitRate.toInt()).setDuration(600).start()
    }
}
