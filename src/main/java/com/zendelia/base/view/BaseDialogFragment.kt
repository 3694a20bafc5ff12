/*
 * Subclasses supply the layout and fill the inflated view in initView. Dialog behaviour comes from
 * two switches: the back-key flag, which is read on every key press and so can be set at any time,
 * and outside-tap cancelling, which needs the dialog to exist already.
 */
package com.zendelia.base.view

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Inflates [getLayoutResource] and hands the view to [initView]. With [setBackNotDismiss] the back
 * key does not close the dialog.
 */
abstract class BaseDialogFragment : DialogFragment() {
    private var backNotDismiss = false

    abstract fun getLayoutResource(): Int

    abstract fun initView(view: View)

    fun setBackNotDismiss(backNotDismiss: Boolean) {
        this.backNotDismiss = backNotDismiss
    }

    /** Whether a tap outside the dialog closes it. */
    fun setEmptyDismiss(emptyDismiss: Boolean) {
        // dialog is null until onCreateDialog has run, so calling this earlier has no effect.
        dialog?.setCanceledOnTouchOutside(emptyDismiss)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResource(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Returning true consumes the back key's down and up events, so the dialog stays open.
        // Returning false leaves the default handling in place, which cancels the dialog.
        dialog.setOnKeyListener { _, keyCode, _ -> backNotDismiss && keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }
}
