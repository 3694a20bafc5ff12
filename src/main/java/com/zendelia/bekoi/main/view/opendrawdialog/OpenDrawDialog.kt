package com.zendelia.bekoi.main.view.opendrawdialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.mine.activity.JoinRecordActivity
import com.zendelia.bekoi.utils.DateUtil
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.rrsjl.R

/**
 * The "OpenReward" popup: yesterday's draws are out. Once shown it records yesterday's date and
 * the user in [PreferenceStorage.showJoinRecord], so it is not shown again for that day; its button
 * opens the join records.
 */
class OpenDrawDialog(private val data: OpenDrawData?) : BaseDialogFragment() {

    constructor() : this(null)

    override fun getLayoutResource(): Int = R.layout.dialog_opendraw

    override fun initView(view: View) {
        val date = DateUtil.stampToDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24, "yyyyMMdd")
        PreferenceStorage.showJoinRecord = PreferenceStorage.showJoinRecord + (date + "_" + PreferenceStorage.userId)
        data?.title?.let { view.findViewById<TextView>(R.id.tv_title)?.text = it }
        data?.content?.let { view.findViewById<TextView>(R.id.tv_content)?.text = it }
        view.findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            JoinRecordActivity.start(it.context)
            dismiss()
        }
        view.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { dismiss() }
    }
}
