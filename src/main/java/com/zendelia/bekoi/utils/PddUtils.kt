package com.zendelia.bekoi.utils

import android.content.Intent
import android.net.Uri
import com.zendelia.base.BaseActivity
import com.zendelia.bekoi.main.savemoney.view.impowerdialog.afterImpower

/** Opens goods in Pinduoduo, once the user has authorised it: its app when installed, else its mobile site. */
object PddUtils {
    private const val APP_URI = "pinduoduo://com.xunmeng.pinduoduo/"
    private const val WEB_URI = "https://mobile.yangkeduo.com/"

    fun openPddPage(activity: BaseActivity, goodsId: String?) = activity.afterImpower {
        val page = "goods.html?goods_id=${goodsId.orEmpty()}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(APP_URI + page))
        if (intent.resolveActivity(activity.packageManager) == null) intent.data = Uri.parse(WEB_URI + page)
        activity.startActivity(intent)
    }
}
