/*
 * Callback that stores the WebView it receives into the shared webViewRef, which WebViewFactory
 * later reads.
 */
package app.login.dsp

import android.webkit.WebView
import kotlin.jvm.internal.Ref

internal class WebViewRefUpdate(private val webViewRef: Ref.ObjectRef<WebView>) : Function1<WebView, Unit> {
    override fun invoke(view: WebView) {
        webViewRef.element = view
    }
}
