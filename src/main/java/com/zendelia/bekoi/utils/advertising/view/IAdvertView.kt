package com.zendelia.bekoi.utils.advertising.view

import android.content.Context
import com.zendelia.bekoi.utils.advertising.CodeSeat

/**
 * A native ("info flow") ad card of one ad network. It loads the ad of [CodeSeat] itself, reports
 * to [adListener], and follows its page's resume, pause and destroy.
 */
interface IAdvertView {
    var adListener: AdvertListener?

    fun loadAdvert(context: Context, codeSeat: CodeSeat, parentViewWidth: Int)

    fun onResume()

    fun onPause()

    fun onDestroy()
}
