/*
 * A WebViewClient whose three overrides only forward to the base class, so PlainWebView gets
 * WebView's default page-loading behaviour.
 */
package app.webview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

class EmptyWebViewClient : WebViewClient() {
    override fun onLoadResource(view: WebView, url: String) {
        super.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }
}
