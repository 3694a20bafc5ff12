/*
 * A FrameLayout that, on construction, fills itself with the views from one fixed layout resource.
 */
package com.zendelia.bekoi.receiver.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zendelia.rrsjl.R

class FloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        val inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views as its own children.
        inflater.inflate(R.layout.layout_float_view, this);
    }

}
