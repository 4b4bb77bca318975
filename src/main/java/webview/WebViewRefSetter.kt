/*
 * Stores the given WebView in the shared reference each time AndroidView runs its update step.
 */
package webview

import android.webkit.WebView
import kotlin.jvm.internal.Ref

class WebViewRefSetter(private val webViewRef: Ref.ObjectRef<WebView?>) : Function1<WebView, Unit> {
    override fun invoke(p1: WebView) {
        webViewRef.element = p1
    }
}
