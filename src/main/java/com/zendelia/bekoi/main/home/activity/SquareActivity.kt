/*
 * Hosts a single SquareFragment. The companion start() packs a position, user id and commodity id
 * into intent extras. initData reads them back, hands them to a new fragment, then adds that
 * fragment to the act_square_fl container. The title bar's left button closes the screen.
 */
package com.zendelia.bekoi.main.home.activity

import android.content.Context
import android.content.Intent
import com.zendelia.rrsjl.R.id as Id
import com.zendelia.base.BaseActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.square.SquareFragment
import com.zendelia.rrsjl.R

class SquareActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_square

    override fun initData() {
        // Missing extras fall back to position 0, an empty uid and issue number -1, so the
        // fragment always gets non-null values.
        val position = intent.getIntExtra(POSITION, 0)
        val mUid = intent.getStringExtra(UID) ?: ""
        val issueNumber: Long = intent.getLongExtra(ISSUE_NUMBER, -1)
        val squareFragment = SquareFragment()
        squareFragment.setPosition(position)
        squareFragment.setUid(mUid)
        squareFragment.setIssueNumber(issueNumber)

        supportFragmentManager.beginTransaction().apply {
            add(R.id.act_square_fl, squareFragment)
        }.commit()
    }

    override fun initView() {
        // The safe call skips the click wiring when the layout has no titleBar view.
        findViewById<TitleBarView>(Id.titleBar)?.run {
            setLeftClick {
                finish()
            }
        }
    }

    companion object {
        private const val POSITION = "position"
        private const val UID = "uId"
        private const val ISSUE_NUMBER = "issueNumber"
        /**
         * Callers need only a Context, which the intent's explicit class targets.
         */
        fun start(context: Context, position: Int, uId: String, commodityId: Long) {
            val intent = Intent().apply {
                putExtra(POSITION, position)
                putExtra(UID, uId)
                // commodityId is stored under the issue number key, so it reaches the fragment
                // through setIssueNumber.
                putExtra(ISSUE_NUMBER, commodityId)
                setClass(context, SquareActivity::class.java)
            }
            context.startActivity(intent)
        }
    }
}
