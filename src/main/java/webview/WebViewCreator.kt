/*
 * Builds the full-screen WebView for the navigation screen and chooses the first URL it loads. It
 * installs NavigationWebViewClient with the shared back and forward state and the success
 * callback. It turns on JavaScript and DOM storage and uses the app package name as the user
 * agent. For the "login" marker, it fetches a template URL and fills in the placeholders. Finally,
 * it stores the view in the shared reference that the back and forward actions read.
 */
package webview

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import app.common.utils.getAppPackageName

class WebViewCreator(
    private val viewModel: WebViewModel,
    private val webViewRef: Ref.ObjectRef<WebView?>,
    private val canGoBackState: MutableState<Boolean>,
    private val onBack: () -> Unit,
    private val canGoForwardState: MutableState<Boolean>
) : Function1<Context, WebView> {
    override fun invoke(context: Context): WebView {
        val webView = WebView(context)
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webView.webViewClient =
            NavigationWebViewClient(
                canGoBackState,
                viewModel,
                context,
                onBack,
                canGoForwardState
            )
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        val packageName = getAppPackageName(context)
        if (packageName.isNotEmpty()) {
            webView.settings.userAgentString = packageName
        }
        // "login" means the start URL has to be fetched first
        var startUrl: String? = viewModel.url
        if (startUrl == "login") {
            // Both view model calls block the calling thread until their suspend functions return.
            startUrl = runBlocking(EmptyCoroutineContext) {
                viewModel.initStartUrl()
            }

            if (startUrl != null && startUrl.isNotEmpty()) {
                var guestid = runBlocking(EmptyCoroutineContext) {
                    viewModel.initGuestId()
                }

                // %lang%, %guestid%
                startUrl = startUrl.replace("%lang%", viewModel.locale.code.toString())
                // A null guest id drops the load entirely instead of leaving the %guestid%
                // placeholder in the address. The %lang% placeholder has already been replaced
                // with the locale's code.
                if (guestid != null) {
                    startUrl = startUrl.replace("%guestid%", guestid)
                } else {
                    startUrl = null
                }
            }
        }
        // The WebView stays blank when the view model url is empty, when the fetched template is
        // null or empty, or when the guest id is null.
        if (startUrl != null && startUrl.isNotEmpty()) {
            webView.loadUrl(startUrl)
        }

        // The reference is filled only after the view is configured and its load has started.
        webViewRef.element = webView
        return webView
    }

}
