/*
 * A WebView with JavaScript, DOM storage and databases enabled and multiple windows off, but
 * without InteractionWebView's staged loading. EmptyWebViewClient adds no behaviour of its own,
 * and every load method forwards to WebView unchanged.
 */
package app.webview

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import com.ixsafen.blazesdk.BlazeSDK

class PlainWebView(
    context: Context
) : WebView(context) {
    init {
        // Setup failures go to globalThrowableCatcher, so construction still returns a view.
        // Unlike InteractionWebView, background colour and layer type stay at their defaults.
        try {
            isFocusable = true
            isFocusableInTouchMode = true
            settings.javaScriptEnabled = true
            scrollBarStyle = SCROLLBARS_INSIDE_OVERLAY
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.setSupportMultipleWindows(false)
            webViewClient = EmptyWebViewClient()
            webChromeClient = NoopWebChromeClient()
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(t, null)
        }
    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        super.loadData(data, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    override fun loadUrl(url: String) {
        super.loadUrl(url)
    }

    override fun reload() {
        super.reload()
    }

    override fun stopLoading() {
        super.stopLoading()
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        super.loadUrl(url, additionalHttpHeaders)
    }
}
