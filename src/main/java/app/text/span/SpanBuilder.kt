package app.text.span

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Builds styled text piece by piece: each appended piece carries its own spans. */
class SpanBuilder(text: CharSequence) : SpannableStringBuilder(text) {

    fun append(text: CharSequence, vararg spans: Any): SpanBuilder {
        val start = length
        super.append(text)
        spans.forEach { setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }

    /** Appends the closing piece, the same way as [append]. */
    fun appendLast(text: CharSequence, vararg spans: Any): SpanBuilder = append(text, *spans)
}
