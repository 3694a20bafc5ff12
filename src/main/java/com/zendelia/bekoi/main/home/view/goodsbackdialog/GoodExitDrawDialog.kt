/*
 * Shows a dialog built from a CouponLotteryInfo. On setup it records a show event, builds a title
 * whose middle count is enlarged and colored, passes the code count and hit rate to a progress
 * view, and loads a hand image. Closing and submitting each record their own click event, call
 * their own callback and then dismiss. Every read of data falls back to a fixed value when data or
 * the field is null.
 */
package com.zendelia.bekoi.main.home.view.goodsbackdialog

import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendelia.rrsjl.R.id as Id
import app.coupon.lottery.CouponLotteryInfo
import app.image.glide.ImageLoader
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.view.newflowdialog.GetCodeProgressView
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.rrsjl.R

import app.text.span.SpanBuilder

class GoodExitDrawDialog(
    private var data: CouponLotteryInfo?,
    private val closeClick: (Boolean) -> Unit,
    private val submitClick: (Boolean) -> Unit
) : BaseDialogFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.dialog_good_exit_draw
    }

    override fun initView(view: View) {
        ClickRecordUtil.goodsDetailPoint("freeLotteryShow")
        view.measure(0, 0)
        setBackNotDismiss(true)
        // Span colors need a Context; when the fragment has none, the title keeps its layout text.
        context?.let { con ->
            view.findViewById<TextView>(Id.tv_draw_title)?.let {
                val prefix = "80%中奖用户抢购了"
                // The count falls back to 4 when data or getNumberCount() is null. For a count of
                // 6, the title reads prefix, then "6" at 1.5 times size in color_FFEE70, then the
                // suffix in white.
                val count = "${data?.getNumberCount() ?: 4}"
                val suffix = "个码"
                val span = SpanBuilder(prefix)
                    .append(count,
                        RelativeSizeSpan(1.5f),
                        ForegroundColorSpan(ContextCompat.getColor(con, R.color.color_FFEE70)))
                    .appendLast(suffix,
                        ForegroundColorSpan(ContextCompat.getColor(con, R.color.white)))
                it.text = span
            }
        }
        view.findViewById<ImageView>(Id.iv_draw_close)?.setOnClickListener {
            ClickRecordUtil.goodsDetailPoint("freeLotteryClose")
            // The close path passes true and the submit path passes false. Each callback runs
            // before dismiss().
            closeClick.invoke(true)
            dismiss()
        }
        view.findViewById<LinearLayout>(Id.ll_draw_submit)?.setOnClickListener {
            ClickRecordUtil.goodsDetailPoint("freeLotteryClick")
            submitClick.invoke(false)
            dismiss()
        }
        // The progress view receives the size of the origin code list (1 when null) and the hit
        // rate (15.0 when null).
        view.findViewById<GetCodeProgressView>(Id.get_code_progress)?.setProgress(data?.getOriginCode()?.size ?: 1, data?.getHitRate() ?: 15.0)

        view.findViewById<ImageView>(Id.iv_draw_hand)?.let {
            ImageLoader.load(it, R.mipmap.icon_red_hand)
        }
    }

    /** Lets the system recreate the fragment: without data it shows the fallbacks above. */
    constructor() : this(null, {}, {})

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
