/*
 * Shows a follow-up lottery popup that logs its display, animates its content in, and hands the
 * user's choice back through two callbacks. The close and receive buttons each log a click,
 * dismiss the dialog, and then run cancelClick or submitClick. The intro animation drives the
 * rest: when it ends, the content group appears, the close button follows 2000 ms later, and the
 * rotating image starts. Two text lines are filled from data. One maps the obtain-code count
 * through a fixed percentage table, and the other shows the hit rate's complement to 100.
 */
package com.zendelia.bekoi.main.view.newflowdialog

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import app.image.glide.ImageLoader
import app.coupon.lottery.CouponLotteryInfo
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R
import kotlinx.android.synthetic.main.dialog_detailback.*
import kotlinx.android.synthetic.main.dialog_detailback.view.*

class DetailBackDialog(
    private var data: CouponLotteryInfo?,
    private var cancelClick: () -> Unit,
    private var submitClick: () -> Unit
) : BaseDialogFragment() {

    private fun getObtainCodeChance(): Int {
        // A count of 5, 4, 3, 2 or 1 maps to 62, 56, 46, 32 or 15. Null data or any other count
        // gives 10.
        return when (data?.getObtainCodeCount()) {
            5 -> 62
            4 -> 56
            3 -> 46
            2 -> 32
            1 -> 15
            else -> 10

        }
    }

    private fun getMissRate(): Int {
        // Missing data counts as a 15.0 hit rate, giving 85. toInt drops the fraction, so a rate
        // of 37.6 gives 62.
        return (100- (data?.getHitRate() ?: 15.0)).toInt()
    }

    override fun getLayoutResource(): Int {
        return R.layout.dialog_detailback
    }


    override fun initView(view: View) {
        // 再来一次 弹窗埋点
        ClickRecordUtil.popupClose("lotteryPopupShowAll")
        //关闭按钮
        view.iv_close?.setOnNotMultiClickListener(View.OnClickListener {
            ClickRecordUtil.popupClose("againCloseClickAll")
            dismiss()
            cancelClick()
        })
        //点击领取按钮
        view.tv_receive?.setOnNotMultiClickListener(View.OnClickListener {
            ClickRecordUtil.popupClose("receiveClickAll")
            dismiss()
            submitClick()
        })
        view.tv_code_count?.let {
            SpanUtils.with(it)
                .append("您还可再拿")
                .append(data?.getObtainCodeCount().toString()).setFontSize(19, true)
                .let {
                    // With no context, the chain stops before the colour, the closing text and
                    // create(), so the view keeps its previous text.
                    context?.let { ctx ->
                        it.setForegroundColor(ContextCompat.getColor(ctx, R.color.white))
                            .append("个码")
                            .create()
                    }
                }
        }
        view.iv_hand?.let {
            ImageLoader.load(it, R.mipmap.ic_hand_new)
        }
        //loadAnimation 方法加载 View 从无到有的动画
        iv_detail_content?.let {
            val animation = AnimationUtils.loadAnimation(it.context, R.anim.detail_dialog_view_in)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                }

                // The content group, the delayed close button and the rotation are all started
                // from here, once the intro ends.
                override fun onAnimationEnd(p0: Animation?) {
                    view.group_content?.visibility = View.VISIBLE
                    //延迟去动画
                    view.iv_close?.let { closeView ->
                        closeView.postDelayed( {
                            closeView.visibility = View.VISIBLE
                        }, 2000)
                    }
                    //开始转动
                    startRotateAnimation()


                }

                override fun onAnimationRepeat(p0: Animation?) {
                }
            })

            it.startAnimation(animation)
        }
        //即将有xx%用户超过你
        tv_surpass?.let {
            SpanUtils.with(it).append("即将有")
                .append("${getObtainCodeChance()}%")
                .setFontSize(23, true)
                .setForegroundColor(ContextCompat.getColor(it.context, R.color.color_FFF951))
                .append("的用户超过你")
                .create()
        }
        //中奖率还可提升xx%
        tv_hit_rate?.let {
            it.text = "中奖率还可提升${getMissRate()}%"
        }

    }

    // No-arg constructor for the framework to re-create the dialog. With null data, the two
    // percentages fall back to 10 and 85, and both button callbacks do nothing beyond logging and
    // closing.
    constructor() : this(null, {}, {})

    private fun startRotateAnimation() {
        // 加载动画资源
        val rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
        iv_rotate?.startAnimation(rotateAnimation)

    }

}
