package com.zendelia.bekoi.main.web

import android.webkit.WebView
import android.webkit.WebViewClient
import com.zendelia.base.BaseFragment
import com.zendelia.rrsjl.R

/**
 * A tab that shows a web page: the tab's "url" argument, loaded when the tab is first shown.
 * Links open inside the tab.
 */
class WebFragment : BaseFragment() {

    private var url = ""

    private val webView: WebView? get() = view?.findViewById(R.id.web_view)

    override fun getLayoutId(): Int = R.layout.fragment_web

    override fun readArguments() {
        url = arguments?.getString(URL) ?: ""
    }

    override fun initView() {
        webView?.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
        }
    }

    override fun onLazyLoad() {
        if (url.isNotEmpty()) webView?.loadUrl(url)
    }

    override fun onDestroyView() {
        webView?.destroy()
        super.onDestroyView()
    }

    companion object {
        /** The argument holding the page's address. */
        const val URL = "url"
    }
}
