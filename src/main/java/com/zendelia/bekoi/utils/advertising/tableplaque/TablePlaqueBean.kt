package com.zendelia.bekoi.utils.advertising.tableplaque

import com.zendelia.base.BaseActivity
import com.zendelia.bekoi.utils.advertising.CodeSeat

/**
 * One interstitial ("table plaque") request: the page, the slot, and the page's callbacks.
 * [showBlock] gets true when the ad is shown and false when it could not be loaded or shown. A
 * pre-loaded ad ([isPreLoad]) waits until [onAdPrepareShow] is called.
 */
class TablePlaqueBean(
    val activity: BaseActivity,
    val codeSeat: CodeSeat,
    var isPreLoad: Boolean,
    val showBlock: (Boolean) -> Unit,
    val closeBlock: () -> Unit,
    val clickBlock: (() -> Unit)? = null
) {
    /** Set by the ad manager: shows the loaded ad. */
    var onAdPrepareShow: (() -> Unit)? = null
}
