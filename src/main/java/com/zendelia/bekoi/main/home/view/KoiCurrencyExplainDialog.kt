/*
 * An explanation dialog that shows a caller-given title and content and closes from its confirm
 * button.
 */
package com.zendelia.bekoi.main.home.view

import android.view.View
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

/**

 * 描述：锦鲤币说明弹框

 */
class KoiCurrencyExplainDialog(private val title:String,private val content:String) : BaseDialogFragment() {

    constructor():this("","")

    /**
     * Title and content are copied into their views on each initView, and the safe calls skip any
     * view the layout lacks.
     */
    override fun initView(view: View) {
        view.findViewById<TextView?>(R.id.mIKonw)?.run {
            setOnClickListener {
                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.tv_title)?.run {
            text = title
        }

        view.findViewById<TextView>(R.id.tv_content)?.run {
            text = content
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.dialog_koicurrency_explain
    }
}
