/*
 * Shows a bottom sheet offering to recycle an item, with its amount and recovery price. Either the
 * close icon or the `vo` text closes it without action. The `Bo` button runs `recycle` and then
 * closes the sheet.
 */
package com.zendelia.bekoi.main.pelnovel.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

class RecycleBagDialog(
    val amount: String,
    private val pelnoVelRecovery: String,
    val recycle: () -> Unit
) :
    BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `setStyle` has to run in `onCreate`, before the dialog is built, for the transparent
        // bottom-sheet theme to take effect.
        setStyle(STYLE_NORMAL, R.style.transparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_recycle_bag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.zo)?.setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.vo)?.setOnClickListener {
            dismiss()
        }
        // The amount is shown as passed in with a yuan sign in front, so "12.5" becomes "¥12.5".
        view.findViewById<TextView>(R.id.mL)?.text = "¥$amount"
        view.findViewById<TextView>(R.id.Bo)?.setOnNotMultiClickListener {
            // The callback runs before `dismiss`, while the fragment is still attached.
            recycle()
            dismiss()
        }
        view.findViewById<TextView>(R.id.nL)?.text = "按福袋价格${pelnoVelRecovery}回收"
    }
}
