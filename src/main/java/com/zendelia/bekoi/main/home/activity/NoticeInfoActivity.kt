/*
 * Displays one notice, fetched by id, as HTML text inside a status view with loading, content and
 * error states. initData reads the id from the launch intent and starts loadNotice. Each retry
 * click on the error or empty state calls loadNotice again with the stored id. loadNotice
 * registers its network subscription through addDisposable and switches the status view according
 * to the result.
 */
package com.zendelia.bekoi.main.home.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.zendelia.base.BaseActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.home.bean.NoticeInfo
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R
import app.network.NetworkManager
import com.zendelia.bekoi.R.id as MainIds
import com.zendelia.bekoi.view.status_view.StatusViewConfig

class NoticeInfoActivity : BaseActivity() {
    override fun initData() {
        // A missing extra leaves the id at 0, which is still passed to getNoticeInfo as is.
        noticeId = intent.getLongExtra(NOTICE_ID, 0)
        loadNotice()
    }

    override fun initView() {
        findViewById<TitleBarView>(MainIds.notice_info_title)?.setLeftClick {
            finish()
        }

        findViewById<StatusView>(MainIds.notice_info_status)?.apply {
            setConfig(StatusViewConfig.Builder().apply {
                setRetryEnabled(true)
                setErrorClickListener(View.OnClickListener {
                    loadNotice()
                })
                setEmptyClickListener(View.OnClickListener {
                    loadNotice()
                })
            }.build())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_noticeinfo
    }

    var noticeId = 0L

    /**
     * Shows the loading state on every call, so a retry replaces the error view before the request
     * runs.
     */
    private fun loadNotice() {
        findViewById<StatusView>(MainIds.notice_info_status)?.showLoading()
        addDisposable(
            NetworkManager.subscribeObservable(NetworkManager.urlServer.getNoticeInfo(noticeId), object : MySingleObserver<NoticeInfo>() {
                override fun onSuccessResult(t: NoticeInfo?) {
                    // A successful response with no body counts as an error, not as an empty
                    // notice.
                    if (t == null) {

                        findViewById<StatusView>(MainIds.notice_info_status)?.showError()
                    } else {
                        findViewById<StatusView>(MainIds.notice_info_status)?.showContent()
                        // API 24 and up takes an explicit legacy mode, while older releases only
                        // have the one-argument fromHtml; null content renders as empty text in
                        // both branches.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            findViewById<TextView>(MainIds.notice_info_content)?.text = Html.fromHtml(t.content ?: "", Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            findViewById<TextView>(MainIds.notice_info_content)?.text = Html.fromHtml(t.content ?: "")
                        }
                    }
                }

                override fun onFailed(code: Int, message: String?) {
                    // The server message is toasted and the error view offers a retry.
                    ToastUtils.showShort(message)
                    findViewById<StatusView>(MainIds.notice_info_status)?.showError()
                }
            })
        )

    }

    companion object {
        /**
         * Extra key shared by start, which writes the id, and initData, which reads it back.
         */
        const val NOTICE_ID = "noticeId"

        fun start(context: Context, noticeId: Long) {
            val intent = Intent().apply {
                putExtra(NOTICE_ID, noticeId)
                setClass(context, NoticeInfoActivity::class.java)
            }
            context.startActivity(intent)
        }
    }
}
