package com.zendelia.bekoi.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.Config
import com.zendelia.base.BaseActivity
import com.zendelia.bekoi.main.savemoney.view.impowerdialog.afterImpower

/** Opens goods or links in Taobao: its app when installed, else the web page. */
object TaobaoUtils {
    private const val ITEM_URL = "https://item.taobao.com/item.htm?id="

    /** Opens goods [goodsId], once the user has authorised it. */
    fun openTaobao(activity: BaseActivity, goodsId: String?) = activity.afterImpower { open(activity, ITEM_URL + goodsId.orEmpty()) }

    /** Opens [url] (a coupon or goods link) from the app context. */
    fun openTaobao(url: String) = open(Config.context, url)

    private fun open(context: Context, url: String) {
        // The app takes the same link under its own scheme.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceFirst(Regex("^https?://"), "taobao://")))
        if (intent.resolveActivity(context.packageManager) == null) intent.data = Uri.parse(url)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
