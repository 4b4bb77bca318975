/*
 * Mirrors the WebView's back and forward availability into Compose state and intercepts links with
 * the lltm scheme. The back and forward flags are read by the top bar and the system back handler.
 * Each history update refreshes both flags, while a page start refreshes only the back flag. An
 * lltm link passes its code to ChooseTeamAction and blocks until that call finishes. The session
 * is then persisted and onBack runs.
 */
package webview

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.runBlocking

class NavigationWebViewClient(
    private val canGoBackState: MutableState<Boolean>,
    private val viewModel: WebViewModel,
    private val context: Context,
    private val onBack: () -> Unit,
    private val canGoForwardState: MutableState<Boolean>
) : WebViewClient() {
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        canGoBackState.value = view?.canGoBack() ?: false
        canGoForwardState.value = view?.canGoForward() ?: false
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        canGoBackState.value = view.canGoBack()
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        if (request?.url?.scheme == "lltm") {
            // A missing code parameter still calls ChooseTeamAction, with an empty string as the
            // code.
            val code = request?.url?.getQueryParameter("code") ?: ""
            runBlocking {
                ChooseTeamAction(viewModel, code)()
            }
            viewModel.persistSession(context)
            onBack()
            // Returning true keeps the WebView from trying to load the lltm URL itself.
            return true
        }
        // The default result is returned for other URLs, so the WebView keeps handling them.
        return super.shouldOverrideUrlLoading(view, request)
    }

}
