/*
 * Shows a two-button dialog. Each button dismisses it and then runs its own callback, leftClick or
 * rightClick.
 */
package com.zendelia.bekoi.main.login.view

import android.view.View
import android.widget.TextView
import com.zendelia.rrsjl.R.id as ViewIds
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

class ProtocolPrivacyThirdDialog(private val leftClick: () -> Unit, private val rightClick: () -> Unit) : BaseDialogFragment() {

    /**
     * The no-argument constructor, used for fragment re-creation, supplies no-op callbacks, so
     * buttons in a re-created dialog only dismiss it.
     */
    constructor() : this({}, {})

    override fun initView(view: View) {

        setBackNotDismiss(true)

        val service = view.findViewById<TextView>(ViewIds.protocolLeft)
        service?.setOnClickListener {
            dismiss()
            leftClick()
        }

        val privacy = view.findViewById<TextView>(ViewIds.protocolRight)
        privacy?.setOnClickListener {
            dismiss()
            rightClick()
        }
    }

    override fun getLayoutResource(): Int = R.layout.dialog_protocolprivacythird_view
}
