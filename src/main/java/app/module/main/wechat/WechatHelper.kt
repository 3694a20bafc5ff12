package app.module.main.wechat

import com.blankj.utilcode.util.AppUtils

/**
 * WeChat sign-in. Its answer (the authorisation code) comes back as an EventMessage of type 2.
 * No WeChat SDK is linked here, so a sign-in started by [login] is never answered: the user stays
 * signed out.
 */
object WechatHelper {
    private const val WECHAT_PACKAGE = "com.tencent.mm"

    fun isInstalled(): Boolean = AppUtils.isAppInstalled(WECHAT_PACKAGE)

    /** Asks WeChat for an authorisation; without the SDK there is no WeChat to ask. */
    fun login() {}
}
