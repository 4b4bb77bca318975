package app.webview;

import android.webkit.WebChromeClient;

/**
 * There's no need to override any method here.
 */
public final class NoopWebChromeClient extends WebChromeClient
{
}
