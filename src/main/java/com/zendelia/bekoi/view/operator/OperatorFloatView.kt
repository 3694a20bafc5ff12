package com.zendelia.bekoi.view.operator

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.linkJumpActivity

/**
 * The floating operator pendant of a page. It stays hidden without an item; a shown item reports
 * its "show" once, and a tap reports "click" and opens the item's page.
 */
class OperatorFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    private var item: IOperatorFloat? = null

    init {
        visibility = View.GONE
        setOnClickListener {
            val data = item ?: return@setOnClickListener
            ClickRecordUtil.operatingPosition("click", data)
            (context as? Activity)?.let { linkJumpActivity(it, data.jumpData) }
        }
    }

    fun setData(data: IOperatorFloat?) {
        item = data
        if (data == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        Glide.with(this).load(data.imgUrl).into(this)
        if (!data.isCountPoint) {
            ClickRecordUtil.operatingPosition("show", data)
            data.isCountPoint = true
        }
    }
}
