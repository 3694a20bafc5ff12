package com.zendelia.bekoi.utils.advertising.view

/**
 * What a native ad card reports; override only the steps of interest.
 */
open class AdvertListener {
    open fun adLoadSuccess() {}

    open fun adLoadFail() {}

    open fun adShowFail() {}

    open fun adShowSuccess() {}

    open fun adClick() {}
}
