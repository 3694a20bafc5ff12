package com.zendelia.bekoi.view

import android.view.View
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.rrsjl.R

/**
 * A spinner over the page while a request runs; it cannot be cancelled.
 */
class LoadingWindow : BaseDialogFragment() {
    override fun getLayoutResource() = R.layout.dialog_loading_window

    override fun initView(view: View) {
        isCancelable = false
    }
}
