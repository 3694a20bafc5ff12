/*
 * Binds each red-bag activity entry to a progress item and picks one of four looks from the
 * entry's isReward and isCanReward flags and the previous entry's isReward. The looks are claimed,
 * claimable with a pulsing bag, unlocking tomorrow, and locked. The click handler repeats the same
 * branch order. A claimable entry opens a progress dialog, and locked entries show a toast. The
 * activities and fragmentManager fields are read at bind and click time, so they should be set
 * before the list is shown.
 */
package com.zendelia.bekoi.main.home.view.homeheadview

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.view.newactivitiesview.IActivities
import com.zendelia.bekoi.main.view.newactivitiesview.IActivitiesData
import com.zendelia.bekoi.main.view.newactivitiesview.NewAcProgress
import com.zendelia.bekoi.main.view.newactivitiesview.NewActProgressDialog
import com.zendelia.bekoi.main.view.newflowdialog.NFNewActProgressDialog
import com.zendelia.bekoi.utils.Constants
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.rrsjl.R

/**
 * 活动小窗
 */
class ActivityAdapter : BaseQuickAdapter<IActivitiesData, BaseViewHolder>(
    R.layout.layout_activity_progress_item,
    null
) {


    /**
     * Supplies currJoinCount and joinTotal for the status text and the dialog; when null both read
     * as 0, so a claimable item shows "0/0".
     */
    var activities: IActivities? = null

    /**
     * Invoked only when a claimable item is clicked, so the manager is fetched fresh each time; if
     * the lambda or its result is null, no dialog is shown.
     */
    var fragmentManager: (()->FragmentManager)? = null

    override fun convert(holder: BaseViewHolder, item: IActivitiesData) {
        // Price reads "¥" at size 10 (true means dp) followed by redBagCount; it stays hidden
        // unless the item is claimed.
        SpanUtils.with(holder.getView<TextView>(R.id.act_progress_item_price))
            .append("¥").setFontSize(10, true)
            .append(item.redBagCount).create()

        val root = holder.getView<View>(R.id.act_progress_item_root)
        // A recycled view may still run the pulse from another item, so the animation, colour and
        // visibility are reset before a branch applies its own state.
        root.clearAnimation()
        holder.setTextColorRes(R.id.act_progress_item_status, R.color.color_FF5A14)
        holder.setGone(R.id.act_progress_item_price,true)
        holder.setGone(R.id.act_progress_item_v,true)
        // Neighbour at the previous position, null for the first item; a locked item right after a
        // claimed one is shown as unlocking tomorrow.
        val pre = data.getOrNull(holder.layoutPosition - 1)
        // Order matters: isReward wins over isCanReward, which wins over the previous-item check.
        if (item.isReward) {
            holder.setText(R.id.act_progress_item_status, "已领取")
            holder.setImageResource(
                R.id.act_progress_item_bg,
                R.mipmap.ic_activity_open_bag
            )
            holder.setGone(R.id.act_progress_item_price, false)
        } else if (item.isCanReward) {
            holder.setText(
                R.id.act_progress_item_status,
                "${activities?.currJoinCount ?: 0}/${activities?.joinTotal ?: 0}"
            )
            holder.setImageResource(
                R.id.act_progress_item_bg,
                R.mipmap.ic_activity_close_bag
            )
            // Posted so measuredWidth and measuredHeight are known when the pivot is set at the
            // view's centre.
            root.post {
                // Scales between 1.1 and 0.98, reversing every 500 ms until clearAnimation runs on
                // the next bind.
                val anim = ScaleAnimation(
                    1.1f,
                    0.98f,
                    1.1f,
                    0.98f,
                    root.measuredWidth / 2f,
                    root.measuredHeight / 2f
                )
                anim.repeatMode = Animation.REVERSE
                anim.repeatCount = Animation.INFINITE
                anim.interpolator = AccelerateDecelerateInterpolator()
                anim.duration = 500L
                root.startAnimation(anim)
                root.tag = anim
            }
        } else if (pre?.isReward == true) {
            holder.setTextColorRes(R.id.act_progress_item_status, R.color.color_666666)
            holder.setText(R.id.act_progress_item_status, "明日可领")
            holder.setGone(R.id.act_progress_item_v,false)
            holder.setImageResource(
                R.id.act_progress_item_bg,
                R.mipmap.ic_activity_block_bag
            )
        } else {
            holder.setText(R.id.act_progress_item_status, "")
            holder.setGone(R.id.act_progress_item_v,false)
            holder.setImageResource(
                R.id.act_progress_item_bg,
                R.mipmap.ic_activity_block_bag
            )
        }

        // Uses the item and pre captured at this bind, so the click outcome matches the look just
        // drawn.
        holder.itemView.setOnNotMultiClickListener {
            if (item.isCanReward){
                // Non-zero selects NFNewActProgressDialog, zero selects NewActProgressDialog; both
                // get the same arguments.
                if (Constants.loginPopupProcess!= 0){
                    // The first NewAcProgress value is the number of joins still needed, e.g.
                    // joinTotal 5 and currJoinCount 3 give 2.
                    val dialog: BaseDialogFragment = NFNewActProgressDialog(
                        false, NewAcProgress(
                            (activities?.joinTotal ?: 0) - (activities?.currJoinCount ?: 0),
                            0
                        ), isReward = true
                    )
                    fragmentManager?.invoke()?.let {
                        dialog.show(it,"")
                    }
                } else {
                    val dialog: BaseDialogFragment = NewActProgressDialog(
                        false, NewAcProgress(
                            (activities?.joinTotal ?: 0) - (activities?.currJoinCount ?: 0),
                            0
                        ), isReward = true
                    )
                    fragmentManager?.invoke()?.let {
                        dialog.show(it,"")
                    }
                }



            }else if (pre?.isReward == true && !item.isReward) {
                // A claimed item falls through every branch, so clicking it does nothing.
                showToast("红包暂未解锁，明日可领取")
            } else if (!item.isReward && !item.isCanReward) {
                showToast("红包暂未解锁")
            }
        }

    }
}
