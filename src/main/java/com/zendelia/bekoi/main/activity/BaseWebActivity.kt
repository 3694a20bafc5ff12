package com.zendelia.bekoi.main.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zendelia.base.BaseActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.rrsjl.R

/** Shows the web page of the "url" extra; links open inside it. */
open class BaseWebActivity : BaseActivity() {

    private val webView: WebView? get() = findViewById(R.id.web_view)

    override fun getLayoutId(): Int = R.layout.activity_base_web

    override fun initView() {
        findViewById<TitleBarView>(R.id.web_title_bar)?.setLeftClick { finish() }
        webView?.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
        }
    }

    override fun initData() {
        intent.getStringExtra(URL)?.let { webView?.loadUrl(it) }
    }

    override fun onDestroy() {
        webView?.destroy()
        super.onDestroy()
    }

    companion object {
        const val URL = "url"

        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, BaseWebActivity::class.java).putExtra(URL, url))
        }
    }
}
