package com.zendelia.bekoi.main.draw.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendelia.base.BaseActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.draw.DrawFragment
import com.zendelia.rrsjl.R

/**
 * The draw result of one issue (the "issueNumber" extra; the latest without it): the draw tab's
 * page for that issue under a title bar. Opened from the join and winning records and from
 * operator links (whose paramsData "issueNumber_S" names the issue).
 */
class HistoryDrawActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_historydraw

    override fun initView() {
        val issueNumber = intent.getStringExtra(ISSUE_NUMBER).orEmpty()
        findViewById<TitleBarView>(R.id.history_draw_title_bar)?.apply {
            setLeftClick { finish() }
            setTitle(if (issueNumber.isEmpty()) getString(R.string.history_draw_title) else getString(R.string.history_draw_issue_title, issueNumber))
        }
        // Added once; after a re-creation the fragment manager restores it.
        if (supportFragmentManager.findFragmentById(R.id.history_draw_container) == null) {
            val fragment = DrawFragment().apply {
                arguments = Bundle().apply { putString(DrawFragment.ISSUE_NUMBER, issueNumber) }
            }
            supportFragmentManager.beginTransaction().add(R.id.history_draw_container, fragment).commit()
        }
    }

    companion object {
        const val ISSUE_NUMBER = "issueNumber"

        /** Extra: the user has not looked at this issue's result yet (the join record's badge). */
        const val IS_NEW = "isNew"

        /** Extra: opened from the user's own join record of this issue. */
        const val IS_JOIN = "isJoin"

        fun start(context: Context, issueNumber: String, isNew: Boolean = false, isJoin: Boolean = false) {
            context.startActivity(
                Intent(context, HistoryDrawActivity::class.java)
                    .putExtra(ISSUE_NUMBER, issueNumber)
                    .putExtra(IS_NEW, isNew)
                    .putExtra(IS_JOIN, isJoin)
            )
        }
    }
}
