/*
 * Shared helpers for paged lists, dp conversion, clipboard use, phone-number checks and a
 * repeating hint animation. The two list handlers are a pair: page results go to
 * handleSuccessResult, and errors go to handleFailed. Together they keep the adapter, the
 * SmartRefreshLayout load-more state and the StatusView in step. handleFailed marks the list as
 * having no more data, and only a later successful refresh clears that through
 * setNoMoreData(false).
 */
package com.zendelia.bekoi.utils.ext

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import app.config.Config
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.bekoi.view.status_view.StatusView
import com.blankj.utilcode.util.CollectionUtils

/**
 * 处理列表成功
 */
inline fun <T> handleSuccessResult(
        isRefresh: Boolean,
        mAdapter: BaseQuickAdapter<T, BaseViewHolder>?,
        refreshLayout: SmartRefreshLayout?, data: List<T>,
        multiView: StatusView?) {

    // A refresh replaces the whole list and re-enables load-more unless the first page is empty. A
    // later page is appended, and an empty page means the end of the list.
    if (isRefresh) {
        mAdapter?.setList(data)
        refreshLayout?.finishRefresh()
        if (CollectionUtils.isEmpty(data)) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout?.setNoMoreData(false)
        }
        if (data.isEmpty()) {
            multiView?.showEmpty()
        } else {
            multiView?.showContent()
        }
    } else {
        mAdapter?.addData(data)
        if (CollectionUtils.isEmpty(data)) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout?.finishLoadMore()
        }
    }
}


/**
 * 处理列表失败
 */
inline fun handleFailed(refreshLayout: SmartRefreshLayout?,
                        multiView: StatusView?, page: Int, message: String? = "") {
    refreshLayout?.finishLoadMoreWithNoMoreData()
    refreshLayout?.finishRefresh()
    // Page 1 has no content to fall back on, so a failure there shows the error view. Failures on
    // later pages keep the list and only show a toast.
    if (page == 1) {
        multiView?.showError()
    } else {
        showToast(message)
    }
}

/**
 * Uses the system display metrics and truncates. At density 1.5, 5.dp gives 7.5, which becomes 7.
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

/**
 * 复制文本到微信
 */
fun copyTextToWx(activity: Activity, text: String) {
    // The text is copied before the launch, so it stays on the clipboard even when the app is
    // missing. Only ActivityNotFoundException is caught.
    try {
        val cmb: ClipboardManager?
        cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        cmb?.setPrimaryClip(ClipData.newPlainText("Label", text))
        // 启动微信
        val intent = Intent(Intent.ACTION_MAIN)
        val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = cmp
        activity.startActivityForResult(intent, 5)
    } catch (e: ActivityNotFoundException) {
        showToast("检查到您手机没有安装微信，请安装后使用该功能")
    }
}

fun isRightPhoneNum(phoneNum: String): Boolean {
    if (TextUtils.isEmpty(phoneNum)) {
        return false
    }
    // Needs exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. "13812345678"
    // matches, while "12812345678" fails.
    val phonePattern = Regex("[1][3456789]\\d{9}")
    return phonePattern.matches(phoneNum)
}

/**
 * 清空剪切板
 */
fun clearClipboard() {
    val clipboard = Config.context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    clipboard?.let {
        // Any clipboard exception is printed and swallowed, so callers never see it.
        try {
            val clipData = it.primaryClip
            clipData?.let { data ->
                it.setPrimaryClip(data)
            }
            it.setPrimaryClip(ClipData.newPlainText(null, ""))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun transX(view: View?) {
    // Slides the view 70dp to the right while fading it from opaque to transparent over one
    // second. At density 2, that is a 140px shift.
    val trans = TranslateAnimation(0f, 70.dp.toFloat(), 0f, 0f)
    trans.repeatMode = Animation.RESTART
    trans.repeatCount = Animation.INFINITE
    val animation = AlphaAnimation(1f, 0f)
    animation.repeatMode = Animation.RESTART
    animation.repeatCount = Animation.INFINITE
    val animationSet = AnimationSet(false)
    animationSet.addAnimation(trans)
    animationSet.addAnimation(animation)
    animationSet.interpolator = AccelerateDecelerateInterpolator()
    animationSet.duration = 1000L
    view?.startAnimation(animationSet)
}
