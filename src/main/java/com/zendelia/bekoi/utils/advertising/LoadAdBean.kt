package com.zendelia.bekoi.utils.advertising

import com.zendelia.base.BaseActivity
import com.zendelia.bekoi.main.home.view.videoloadingdialog.BaseDelayLoadingDialog

/**
 * One rewarded-video request: the page and loading dialog it runs in, the slot to load, and the
 * callbacks the ad managers call. [isFirst] is true until the slot failed once and a new one was
 * asked for; [type] and [scene] are kept for the caller.
 */
class LoadAdBean(
    val activity: BaseActivity,
    val loadingWindow: BaseDelayLoadingDialog,
    var codeSeat: CodeSeat,
    val type: Int,
    val scene: String,
    var isPreLoad: Boolean = false,
    var canResetRequest: Boolean = false,
    var onVideoReport: (() -> Unit)? = null,
    var onAdClose: (() -> Unit)? = null,
    var onVideoError: (() -> Unit)? = null,
    var onVideoComplete: ((CodeSeat) -> Unit)? = null
) {
    var isFirst: Boolean = true

    /** True while a load is waiting for the ad network's answer. */
    var request: Boolean = false

    /** Set by the ad manager: shows the loaded video, or loads it first. */
    var onAdPrepareShow: (() -> Unit)? = null
}
