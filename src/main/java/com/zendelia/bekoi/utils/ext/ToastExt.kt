/*
 * Shows short toasts through ToastUtils from text or a string resource; null text shows as an
 * empty string.
 */
package com.zendelia.bekoi.utils.ext

import androidx.annotation.StringRes
import com.blankj.utilcode.util.ToastUtils

/**
 * 全局Toast
 */
fun showToast(message: String?) {
    ToastUtils.showShort(message ?: "")
}

fun showToast(@StringRes resId: Int) {
    ToastUtils.showShort(resId)
}
