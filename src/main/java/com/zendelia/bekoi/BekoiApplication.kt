/*
 * Sets up process-wide state at start: utilcode, the network configuration through Config.init
 * with its interceptor list, the default refresh header and footer, then device binding.
 */
package com.zendelia.bekoi

import android.app.Application
import app.config.Config
import app.config.PreferenceHookListener
import app.network.RetrofitHookListener
import app.network.config.ApiConfig
import com.blankj.utilcode.util.Utils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.bekoi.utils.binddeviceutils.BindDeviceUtils
import com.zendelia.bekoi.view.MyRefreshHeader
import com.zendelia.bekoi.net.AuthenticatorInterceptor
import com.zendelia.bekoi.net.RequestInterceptor

class BekoiApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Runs first so that the utilcode helpers used later have the application.
        Utils.init(this)
        // The token refresh runs first, so its retry passes through the signing again.
        Config.init(this, object : RetrofitHookListener {
            override fun getConfig() =
                ApiConfig(interceptors = listOf(AuthenticatorInterceptor(), RequestInterceptor()))
        }) { object : PreferenceHookListener {} }
        // These creators are global defaults, used by every SmartRefreshLayout that does not set
        // its own header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> MyRefreshHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        // Runs last, after the network configuration is in place.
        BindDeviceUtils().bindDevice()
    }
}
