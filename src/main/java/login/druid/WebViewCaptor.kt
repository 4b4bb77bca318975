/*
 * Stores the given WebView in webViewRef, where WebViewFactory later reads it.
 */
package login.druid

import android.webkit.WebView
import kotlin.jvm.internal.Ref

class WebViewCaptor(
    private val webViewRef: Ref.ObjectRef<WebView>
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        webViewRef.element = webView
    }
}
