/*
 * Moves InteractionWebView through its staged load: about:blank finishing triggers the HTML load,
 * and any later page finish evaluates the init script with an InitScriptCallback.
 */
package app.webview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import app.view.util.logError

internal class InteractionWebViewClient(private val webView: InteractionWebView) : WebViewClient() {
    override fun onLoadResource(view: WebView, url: String) {
        super.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Every finish with a URL other than about:blank runs the script, including pages reached
        // through shouldOverrideUrlLoading.
        if (url == "about:blank") {
            // the first step, load html
            webView.htmlUrl?.let { webView.loadUrl(it) }
        } else {
            webView.initInteraction?.let {
                // two args: the script and a callback on js eval completion
                webView.evaluateJavascript(it, InitScriptCallback(webView))
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        logError("shouldOverrideUrlLoading url = $url")
        // A non-null URL is loaded in this same view and true is returned; a null URL returns
        // false.
        return url?.let { view.loadUrl(url) } != null
    }
}
