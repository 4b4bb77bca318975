package app.webview;

import android.webkit.JavascriptInterface;

/**
 * This is a bridge from JavaScript context to native app.
 */
public interface JsMessageBridge
{
    @JavascriptInterface
    void postMessage(
        final String message
    );

    @JavascriptInterface
    void postResponse(
        final String response
    );
}
