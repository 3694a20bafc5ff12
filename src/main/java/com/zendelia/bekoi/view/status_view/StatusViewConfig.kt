package com.zendelia.bekoi.view.status_view

import android.view.View

/** What a [StatusView]'s empty and error states do when tapped. */
class StatusViewConfig private constructor(
    val retryEnabled: Boolean,
    val errorClickListener: View.OnClickListener?,
    val emptyClickListener: View.OnClickListener?
) {
    class Builder {
        private var retryEnabled = false
        private var errorClickListener: View.OnClickListener? = null
        private var emptyClickListener: View.OnClickListener? = null

        fun setRetryEnabled(enabled: Boolean) = apply { retryEnabled = enabled }

        fun setErrorClickListener(listener: View.OnClickListener) = apply { errorClickListener = listener }

        fun setEmptyClickListener(listener: View.OnClickListener) = apply { emptyClickListener = listener }

        fun build() = StatusViewConfig(retryEnabled, errorClickListener, emptyClickListener)
    }
}
