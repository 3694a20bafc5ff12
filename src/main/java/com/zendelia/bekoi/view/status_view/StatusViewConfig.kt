/*
 * Holds read-only settings that StatusView reads, made through Builder. A new Builder starts with
 * both retries off, the empty state shown and no listeners. Several setters are aliases that write
 * the same field, so the last call wins.
 */
package com.zendelia.bekoi.view.status_view

import android.view.View

/**
 * What a [StatusView]'s empty and error states do when tapped, and whether the empty state shows
 * at all ([showEmpty] false shows the page's content in its place).
 */
class StatusViewConfig private constructor(
    val emptyRetryEnabled: Boolean,
    val errorRetryEnabled: Boolean,
    val showEmpty: Boolean,
    val errorClickListener: View.OnClickListener?,
    val emptyClickListener: View.OnClickListener?
) {
    class Builder {
        private var emptyRetryEnabled = false
        private var errorRetryEnabled = false
        private var showEmpty = true
        private var errorClickListener: View.OnClickListener? = null
        private var emptyClickListener: View.OnClickListener? = null

        /**
         * Sets both retries at once; a later setEmptyRetryEnabled or setErrorRetryEnabled still
         * overrides its half.
         */
        fun setRetryEnabled(enabled: Boolean) = apply { emptyRetryEnabled = enabled; errorRetryEnabled = enabled }

        fun setEmptyRetryEnabled(enabled: Boolean) = apply { emptyRetryEnabled = enabled }

        /**
         * setEmptyEnabled, setEmptyClickable and setEmptyButtonEnabled all set only
         * emptyRetryEnabled. None of them changes showEmpty.
         */
        fun setEmptyEnabled(enabled: Boolean) = setEmptyRetryEnabled(enabled)

        fun setEmptyClickable(enabled: Boolean) = setEmptyRetryEnabled(enabled)

        fun setEmptyButtonEnabled(enabled: Boolean) = setEmptyRetryEnabled(enabled)

        fun setErrorRetryEnabled(enabled: Boolean) = apply { errorRetryEnabled = enabled }

        fun showErrorRetry(show: Boolean) = setErrorRetryEnabled(show)

        /**
         * This is the only setter that decides whether StatusView shows the empty state or keeps
         * the content.
         */
        fun setShowEmpty(show: Boolean) = apply { showEmpty = show }

        fun setErrorClickListener(listener: View.OnClickListener) = apply { errorClickListener = listener }

        /** The error state's retry. */
        fun setRetryClickListener(listener: View.OnClickListener) = setErrorClickListener(listener)

        fun setEmptyClickListener(listener: View.OnClickListener) = apply { emptyClickListener = listener }

        /**
         * A retry flag set without its listener, or a listener without its flag, leaves that state
         * untappable, since StatusView requires both.
         */
        fun build() = StatusViewConfig(emptyRetryEnabled, errorRetryEnabled, showEmpty, errorClickListener, emptyClickListener)
    }
}
