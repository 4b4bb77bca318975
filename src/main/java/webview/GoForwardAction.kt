/*
 * Moves the referenced WebView forward one history entry, and does nothing while no WebView is
 * set.
 */
package webview

import android.webkit.WebView
import kotlin.jvm.internal.Ref

class GoForwardAction(private val webViewRef: Ref.ObjectRef<WebView?>) : Function0<Unit> {
    override fun invoke() {
        webViewRef.element?.goForward()
    }
}
