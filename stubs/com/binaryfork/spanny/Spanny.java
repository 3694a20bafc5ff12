// A small replacement for Spanny (com.binaryfork.spanny), which no package registry serves: a
// SpannableStringBuilder that appends text with spans.
package com.binaryfork.spanny;

import android.text.Spanned;
import android.text.SpannableStringBuilder;

public class Spanny extends SpannableStringBuilder {

    public Spanny(CharSequence text) {
        super(text);
    }

    /** Appends text with each of the spans over it. */
    public Spanny append(CharSequence text, Object... spans) {
        append(text);
        for (Object span : spans) {
            setSpan(span, length() - text.length(), length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
