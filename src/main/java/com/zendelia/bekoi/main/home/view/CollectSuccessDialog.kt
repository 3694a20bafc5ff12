/*
 * Tells the user an item was collected, with a close button and a hint line whose “我的-我的收藏” part
 * is drawn in color_FF3332.
 */
package com.zendelia.bekoi.main.home.view

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

/**

 * 描述： 藏品收藏成功提示

 */
class CollectSuccessDialog : BaseDialogFragment() {

    override fun initView(view: View) {
        setBackNotDismiss(true)
        val mImageClose = view.findViewById<TextView>(R.id.mImageClose)
        mImageClose?.setOnClickListener {
            dismiss()
        }

        val mCollect = view.findViewById<TextView>(R.id.mCollect)
        mCollect?.apply {
            // With no context yet, the hint keeps the layout's own text. Otherwise SpanUtils
            // rewrites it with the coloured middle span.
            this@CollectSuccessDialog.context?.let {
                SpanUtils.with(this)
                    .append("可在")
                    .append("“我的-我的收藏”")
                    .setForegroundColor(ContextCompat.getColor(it, R.color.color_FF3332))
                    .append("里查看哟～")
                    .create()
            }

        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.dialog_collectsuccess
    }
}
