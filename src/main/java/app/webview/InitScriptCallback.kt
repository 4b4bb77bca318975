/*
 * Reports readiness once the init script's evaluation finishes, ignoring its returned value.
 */
package app.webview

import android.webkit.ValueCallback

internal class InitScriptCallback(val webView: InteractionWebView) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        webView.onReadyToDisplay?.invoke()
    }
}
