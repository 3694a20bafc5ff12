/*
 * Asks the backend for the slot to play for the open type in the launch intent, then hands it with
 * a new loading dialog to the shared ad loader. The activity finishes in each outcome it handles:
 * no slot, a failed request, the video closing or the video failing.
 */
package com.zendelia.bekoi.receiver.activity

import android.content.Context
import android.content.Intent
import app.network.NetworkManager
import com.zendelia.base.BaseActivity
import com.zendelia.bekoi.main.home.view.videoloadingdialog.LoadCodeDialog
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.advertising.CodeSeat
import com.zendelia.bekoi.utils.advertising.LoadAdBean
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.utils.loadAdvertising
import com.zendelia.rrsjl.R

/**
 * The reward video a push opens from outside the app: plays the backend's slot for the push's
 * open type behind the loading dialog, and closes with the video.
 */
class RewardVideoActivity : BaseActivity() {

    companion object {
        private const val EXTRA_OPEN_TYPE = "openType"

        /**
         * Callers build the launch intent here so the extra key stays private to the activity. The
         * open type is what initData sends to the backend.
         */
        fun createIntent(context: Context, openType: Int): Intent =
            Intent(context, RewardVideoActivity::class.java).putExtra(EXTRA_OPEN_TYPE, openType)
    }

    override fun getLayoutId() = R.layout.activity_reward_video

    override fun initData() {
        // Without the extra, for example when started by a plain intent, open type 1 is requested.
        val openType = intent.getIntExtra(EXTRA_OPEN_TYPE, 1)
        addDisposable(NetworkManager.subscribeObservable(NetworkManager.urlServer.outsideVideo(openType),
            object : MySingleObserver<CodeSeat?>() {
                override fun onSuccessResult(data: CodeSeat?) {
                    // A null slot means there is nothing to play, so the activity closes instead
                    // of staying on an empty page.
                    val codeSeat = data ?: return finish()
                    val dialog = LoadCodeDialog()
                    // The dialog is shown before loading starts because the request carries it as
                    // the loading window.
                    dialog.show(supportFragmentManager, "loadCode")
                    // The 1 and "outside" fill the request's type and scene.
                    loadAdvertising(LoadAdBean(this@RewardVideoActivity, dialog, codeSeat, 1, "outside",
                        onAdClose = { finish() }, onVideoError = { finish() }))
                }

                override fun onFailed(code: Int, message: String?) = finish()
            }))
    }
}
