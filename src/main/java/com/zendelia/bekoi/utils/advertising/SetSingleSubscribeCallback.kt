/*
 * Both outcomes are logged under the ClickRecordUtil tag. An error is consumed here rather than
 * passed on, so a failed report changes nothing else.
 */
package com.zendelia.bekoi.utils.advertising

import com.blankj.utilcode.util.LogUtils
import com.zendelia.bekoi.net.BaseResponse
import io.reactivex.rxjava3.observers.DisposableSingleObserver

/**
 * Observer of a fire-and-forget report: the answer is only logged.
 */
class SetSingleSubscribeCallback : DisposableSingleObserver<BaseResponse<String>>() {
    override fun onSuccess(response: BaseResponse<String>) {
        LogUtils.d("ClickRecordUtil", "report answered ${response.status}")
    }

    override fun onError(e: Throwable) {
        LogUtils.d("ClickRecordUtil", "report failed: ${e.message}")
    }
}
