package app.module.main.wechat

import com.blankj.utilcode.util.AppUtils
import com.zendelia.base.event.EventMessage
import org.greenrobot.eventbus.EventBus
import stub.wechat.WechatStandIn

/**
 * WeChat sign-in, through the WeChat stand-in (no WeChat SDK is linked here). Its answer, the
 * authorisation code, comes back as an EventMessage of type 2.
 */
object WechatHelper {
    private const val WECHAT_PACKAGE = "com.tencent.mm"

    fun isInstalled(): Boolean = AppUtils.isAppInstalled(WECHAT_PACKAGE)

    /** Asks WeChat for an authorisation. */
    fun login() {
        WechatStandIn.authorize { code -> EventBus.getDefault().post(EventMessage(2, code)) }
    }
}
