/*
 * Shows a dialog that slides up, built from a CouponLotteryInfo, and picks between a lottery panel
 * and a success panel based on whether a code was already obtained. It also picks between two
 * submit areas based on the pay-privilege flags. The host passes the data, an optional info-flow
 * ad view and a dismiss callback, and may chain withPayPrivilegeListener before the dialog shows.
 * All wiring happens in initView: analytics events fire on show and on clicks, both progress views
 * get the origin-code count and hit rate, and the ad view is attached to the container of the
 * visible panel. Each close path hands off to dismissListener or the pay callback and then calls
 * dismiss().
 */
package com.zendelia.bekoi.main.home.view.fromteam

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.glide.ImageLoader
import com.zendelia.rrsjl.R.id as Id
import app.coupon.lottery.CouponLotteryInfo
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.view.newflowdialog.GetCodeProgressView
import com.zendelia.bekoi.main.view.newflowdialog.GetCodeProgressViewFirstView
import com.zendelia.bekoi.utils.dp
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.advertising.view.AdvertListener
import com.zendelia.bekoi.utils.advertising.view.InfoFlowAdvertView
import com.zendelia.rrsjl.R

/**
 * dismissListener receives true when the close icon leads to it and false when the first submit
 * area is tapped; the pay button never calls it.
 */
class FromTeamDialog(
    private var data: CouponLotteryInfo?,
    private var infoFlowAdvertView: InfoFlowAdvertView?,
    private val dismissListener: (Boolean) -> Unit
) : BaseDialogFragment() {

    /**
     * Set only through withPayPrivilegeListener and null until then. The close icon invokes it
     * with true and the pay button with false; if it is unset, those paths dismiss without any
     * callback.
     */
    private var payPrivilegeListener: ((Boolean) -> Unit)? = null
    override fun getLayoutResource(): Int {
        return R.layout.dialog_fromteam
    }

    /**
     * Returns this so it can be chained onto the constructor; it has to be set before the user
     * taps, because the click handlers read the field when they run.
     */
    fun withPayPrivilegeListener(payPrivilegeListener: (Boolean) -> Unit): FromTeamDialog {
        this.payPrivilegeListener = payPrivilegeListener
        return this
    }

    override fun initView(view: View) {
        // Records the "buyPopupShowAll" event through ClickRecordUtil.popupClose every time
        // initView runs.
        ClickRecordUtil.popupClose("buyPopupShowAll")
        view.measure(0, 0)

        setBackNotDismiss(true)
        view.findViewById<ConstraintLayout>(Id.fromteam_cl_root)
            ?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pageup_enter))
        // Count of codes already held, defaulting to 1 when data or its origin-code list is null.
        // Example: a list of three items gives 3, which selects the third title set further down.
        val originCodeCount = data?.getOriginCode()?.size ?: 1
        view.findViewById<ImageView>(Id.fromteam_first_iv_close)?.setOnClickListener {
            ClickRecordUtil.popupClose("closeClickAll")
            // Pay is offered on close when isShowPayPrivilege is true but canPayPrivilege is not;
            // in that case only the pay callback gets true. Otherwise, including when data is
            // null, dismissListener(true) runs. dismiss() follows in both cases.
            if ((data?.canPayPrivilege() != true) && data?.isShowPayPrivilege() == true) {
                payPrivilegeListener?.invoke(true)
            } else {
                dismissListener(true)
            }
            dismiss()
        }

        view.findViewById<ConstraintLayout>(Id.fromteam_first_cl_submit)
            ?.setOnClickListener {
                // Only the recorded event name depends on whether a code was obtained;
                // dismissListener(false) and dismiss() run either way.
                if (data!=null && data!!.isGetCodeSuccess()) {
                    ClickRecordUtil.buriedPointLottery("clickOtherLotteryYardsAll")
                } else {
                    ClickRecordUtil.buriedPointLottery("clickLotteryYardsPopupAll")
                }
                dismissListener(false)
                dismiss()
            }

        view.findViewById<TextView>(Id.fromteam_tv_action)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

            }
        })

        // Reports false to the pay callback and closes without notifying dismissListener.
        view.findViewById<TextView>(Id.fromteam_btn_pay)?.setOnNotMultiClickListener {
            ClickRecordUtil.countPointPay("buttonClickAll")
            payPrivilegeListener?.invoke(false)
            dismiss()
        }

        // The first-panel progress animates after a 400 ms delay and looks its view up again
        // inside the runnable, while the other progress view is set at once. Both fall back to a
        // hit rate of 15.0 when data is null.
        view.findViewById<GetCodeProgressViewFirstView>(Id.fromteam_first_progress)?.postDelayed({
            view.findViewById<GetCodeProgressViewFirstView>(Id.fromteam_first_progress)
                ?.animateProgress(originCodeCount, data?.getHitRate() ?: 15.0)
        }, 400)
        view.findViewById<GetCodeProgressView>(Id.fromteam_progress)?.setProgress(originCodeCount, data?.getHitRate() ?: 15.0)
        // Joins each num in list order into one string shown in both code TextViews. Example: nums
        // 1, 2, 3 give "123"; with no data both show empty text.
        var code = ""
        (data?.getNums() ?: arrayListOf()).forEach {
            code += it.num
        }
        view.findViewById<TextView>(Id.fromteam_first_tv_code)?.setText(code)
        view.findViewById<TextView>(Id.fromteam_tv_code)?.setText(code)
        infoFlowAdvertView?.let {
            it.setAdvertListener(object : AdvertListener() {

                override fun adLoadSuccess() {
                }

                override fun adLoadFail() {
                    this@FromTeamDialog.view?.findViewById<ConstraintLayout>(Id.fromteam_cl_root)
                        ?.setPadding(0, 0, 0, 100.dp)
                }

                override fun adShowFail() {
                }

                override fun adShowSuccess() {
                    this@FromTeamDialog.view?.findViewById<ConstraintLayout>(Id.fromteam_cl_root)
                        ?.setPadding(0, 0, 0, 0)
                }

                override fun adClick() {
                }


            })
            // Puts the ad in the container of whichever panel is made visible below; the dialog's
            // lifecycle is passed along with it.
            if (data?.isGetCodeSuccess() == true) {
                it.addParentView(view.findViewById<FrameLayout>(Id.fromteam_fl_advert), lifecycle)
            } else {
                it.addParentView(view.findViewById<FrameLayout>(Id.fromteam_first_fl_advert), lifecycle)
            }


        }
        // Shows the toast only when the surplus count is exactly 0; null data skips it.
        if (data?.getSurplusNum() == 0) {
            Toast.makeText(context, "今日抢购码已达获取上限", Toast.LENGTH_SHORT).show()
        }
        view.findViewById<ImageView>(Id.fromteam_first_iv_hand)?.let {
            ImageLoader.load(it, R.mipmap.ic_hand_new)
        }
        // Success branch: hides the lottery panel, shows the success panel, records the show event
        // and starts the countdown.
        if (data?.isGetCodeSuccess() == true) {
            ClickRecordUtil.buriedPointLottery("otherLotteryYardsShowAll")
            view.findViewById<ConstraintLayout>(Id.fromteam_cl_lottery)?.visibility = View.GONE
            view.findViewById<ConstraintLayout>(Id.fromteam_cl_success)?.visibility = View.VISIBLE
            // Countdown shown on the success panel
            var time = 3
            // Each call writes the current seconds, decrements time, and posts itself again on the
            // view 1000 ms later: 3s, 2s, 1s, 0s, then it stops.
            object : Function0<Unit> {
                override operator fun invoke() {


                    if (time < 0) {
                        return
                    }
                    // The TextView is looked up on every tick, so if it is missing the text is
                    // skipped while the reposting still continues until time drops below 0.
                    view.findViewById<TextView>(Id.fromteam_tv_countdown)?.let {
                        it.setText("恭喜！解锁本商品最大中奖率(${time}s)")

                    }
                    time--
                    view.postDelayed({ invoke() }, 1000)
                }

            }.invoke()
        } else {
            ClickRecordUtil.buriedPointLottery("lotteryYardsPopupShowAll")
            view.findViewById<ConstraintLayout>(Id.fromteam_cl_lottery)?.visibility = View.VISIBLE
            view.findViewById<ConstraintLayout>(Id.fromteam_cl_success)?.visibility = View.GONE
            // Lottery panel text and title image depend on the count. Counts 1 to 4 each have
            // their own set; any other value, such as 0 or 6, falls to the fifth set.
            when (originCodeCount) {
                1 -> {
                    view.findViewById<TextView>(Id.fromteam_first_tv_title)?.setText("中奖率翻倍")
                    view.findViewById<ImageView>(Id.fromteam_first_iv_title)
                        ?.setImageResource(R.mipmap.ic_from_team_title_first_1)
                    view.findViewById<TextView>(Id.fromteam_first_tv_subtitle)?.setText("限时额外提升最高30%")
                    view.findViewById<TextView>(Id.fromteam_first_tv_desc)?.setText("拿6个抢购码，中奖率最高达92%")
                }

                2 -> {
                    view.findViewById<TextView>(Id.fromteam_first_tv_title)?.setText("提升中奖率")
                    view.findViewById<ImageView>(Id.fromteam_first_iv_title)
                        ?.setImageResource(R.mipmap.ic_from_team_title_first_2)
                    view.findViewById<TextView>(Id.fromteam_first_tv_subtitle)?.setText("95%的用户选择提升中奖率")
                    view.findViewById<TextView>(Id.fromteam_first_tv_desc)?.setText("拿6个抢购码，中奖率最高达92%")
                }

                3 -> {
                    view.findViewById<TextView>(Id.fromteam_first_tv_title)?.setText("极速增加中奖率")
                    view.findViewById<ImageView>(Id.fromteam_first_iv_title)
                        ?.setImageResource(R.mipmap.ic_from_team_title_first_3)
                    view.findViewById<TextView>(Id.fromteam_first_tv_subtitle)?.setText("拿奖就是这么简单")
                    view.findViewById<TextView>(Id.fromteam_first_tv_desc)?.setText("再拿一个码，奖品非你莫属")
                }

                4 -> {
                    view.findViewById<TextView>(Id.fromteam_first_tv_title)?.setText("再拿一个码")
                    view.findViewById<ImageView>(Id.fromteam_first_iv_title)
                        ?.setImageResource(R.mipmap.ic_from_team_title_first_4)
                    view.findViewById<TextView>(Id.fromteam_first_tv_subtitle)?.setText("还差2次 奖品就在眼前")
                    view.findViewById<TextView>(Id.fromteam_first_tv_desc)?.setText("中奖率太高了，大奖就是你的")
                }

                else -> {
                    view.findViewById<TextView>(Id.fromteam_first_tv_title)?.setText("中奖率提升到最高")
                    view.findViewById<ImageView>(Id.fromteam_first_iv_title)
                        ?.setImageResource(R.mipmap.ic_from_team_title_first_5)
                    view.findViewById<TextView>(Id.fromteam_first_tv_subtitle)?.setText("再拿一个码，领先所有人")
                    view.findViewById<TextView>(Id.fromteam_first_tv_desc)?.setText("最后一个码，中奖率最高提升至92%")
                }


            }
        }
        // When both pay flags are true, the pay submit area replaces the first one, the background
        // changes and a pay-entrance event is recorded. The early return then skips the default
        // layout below.
        if (data?.canPayPrivilege() == true) {
            if (data?.isShowPayPrivilege() == true) {
                view.findViewById<ConstraintLayout>(Id.fromteam_first_cl_submit)
                    .visibility = View.GONE
                view.findViewById<ConstraintLayout>(Id.fromteam_cl_submit)
                    ?.visibility = View.VISIBLE
                view.findViewById<ImageView>(Id.fromteam_iv_bg)
                    ?.setImageResource(R.mipmap.ic_from_team_bg_first2)
                ClickRecordUtil.countPointPay("entranceAll")
                return
            }
        }

        // Default for every other case, including null data: the first submit area is shown, the
        // pay area is hidden and the first background is set.
        view.findViewById<ConstraintLayout>(Id.fromteam_first_cl_submit)
            .visibility = View.VISIBLE
        view.findViewById<ConstraintLayout>(Id.fromteam_cl_submit)
            .visibility = View.GONE
        view.findViewById<ImageView>(Id.fromteam_iv_bg)
            ?.setImageResource(R.mipmap.ic_from_team_bg_first)


    }

    /**
     * No-argument constructor with no data, no ad and a no-op dismiss callback. With it the dialog
     * shows a count of 1, a hit rate of 15.0, an empty code and the default submit area.
     */
    constructor() : this(null, null, {})
}
