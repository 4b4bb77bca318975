/*
 * Plain WebChromeClient subclass that keeps every inherited default behaviour unchanged.
 */
package app.webview;

import android.webkit.WebChromeClient;

public final class BlankWebChromeClient extends WebChromeClient
{
}
