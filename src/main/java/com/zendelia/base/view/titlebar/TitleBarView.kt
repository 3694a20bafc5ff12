/*
 * Inflates its own layout into itself, then reads the title and right-hand text from XML
 * attributes. Callers afterwards change the title and background and attach click blocks.
 */
package com.zendelia.base.view.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zendelia.rrsjl.R

/**
 * A page's top bar: back on the left, the title (`app:titleText`) in the middle, and an optional
 * right-hand action (`app:rightText`).
 */
class TitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val title: TextView
    private val left: TextView
    private val right: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // attachToRoot is true, so the layout's children become this bar's children, which is what
        // lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true)
        title = findViewById(R.id.title_bar_title)
        left = findViewById(R.id.title_bar_left)
        right = findViewById(R.id.title_bar_right)
        // An attribute left out of the XML gives null, which leaves that text empty; the typed
        // array is recycled once both texts are read.
        context.obtainStyledAttributes(attrs, R.styleable.TitleBarView).apply {
            title.text = getString(R.styleable.TitleBarView_titleText)
            right.text = getString(R.styleable.TitleBarView_rightText)
            recycle()
        }
    }

    fun setTitle(text: String?) {
        title.text = text
    }

    fun setBgColor(color: Int) {
        setBackgroundColor(color)
    }

    /**
     * The bar sets no left-hand listener itself, so back does nothing until a block is given here.
     */
    fun setLeftClick(block: () -> Unit) {
        left.setOnClickListener { block() }
    }

    fun setRightClick(block: () -> Unit) {
        right.setOnClickListener { block() }
    }

    /**
     * This sets the same view's listener as setRightClick, so whichever of the two is called last
     * wins.
     */
    fun setRightTextClick(block: () -> Unit) {
        right.setOnClickListener { block() }
    }
}
