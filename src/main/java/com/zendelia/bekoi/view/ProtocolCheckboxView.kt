package com.zendelia.bekoi.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The "I have read and agree" box shown before a logged-out user signs up from a dialog: a check
 * box and the protocol text. [protocolIsChecked] tells whether the user ticked it.
 */
class ProtocolCheckboxView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    private val checkBox = CheckBox(context)

    private val protocolText = TextView(context).apply { textSize = 11f }

    val protocolIsChecked: Boolean
        get() = checkBox.isChecked

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(checkBox)
        addView(protocolText)
        // A tap on the text ticks the box too.
        protocolText.setOnClickListener { checkBox.toggle() }
    }

    /** Shows the protocol text next to the box. */
    fun initProtocol() {
        protocolText.text = "我已阅读并同意《用户协议》和《隐私政策》"
    }
}
