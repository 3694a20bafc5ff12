package com.zendelia.bekoi.main.view.newactivitiesview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

/**
 * The draw activity's progress: how many draws are still needed before the next red bag opens.
 * With [isReward] the red bag is ready to take.
 */
open class NewActProgressDialog(
    private var backNotDismiss: Boolean = false,
    private var progress: NewAcProgress = NewAcProgress(0, 0),
    private var isReward: Boolean = false
) : BaseDialogFragment() {

    override fun getLayoutResource(): Int = R.layout.dialog_new_act_progress

    override fun initView(view: View) {
        setBackNotDismiss(backNotDismiss)
        view.findViewById<TextView>(R.id.new_act_progress_content)?.text =
            if (progress.surplusCount > 0) "再参与${progress.surplusCount}次抽奖即可领取红包" else "红包已可领取"
        view.findViewById<TextView>(R.id.new_act_progress_submit)?.apply {
            text = if (isReward) "领取红包" else "去抽奖"
            setOnClickListener { dismiss() }
        }
        view.findViewById<ImageView>(R.id.new_act_progress_close)?.setOnClickListener { dismiss() }
    }
}
