/*
 * Hosts an Android WebView in Compose and shows a string of HTML in it. The factory builds the
 * view once, with JavaScript and DOM storage turned on and a pass-through client. The update block
 * runs again when AndroidView updates. It renders the url argument as inline HTML when that
 * argument is non-empty, and it persists the view model's session on every run, even when nothing
 * is loaded.
 */
package webview

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import app.common.utils.getAppPackageName

@Composable
fun WebViewComponent(
    url: String,
    modifier: Modifier = Modifier,
    viewModel: WebViewModel = hiltViewModel()
) {

    val context = LocalContext.current

    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                alpha = 0.99F
                webViewClient = PassThroughWebViewClient()
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                val packageName = getAppPackageName(context)
                // An empty package name leaves the WebView's default user agent string in place.
                if (packageName.isNotEmpty()) {
                    settings.userAgentString = packageName
                }
            }
        },
        modifier = modifier,
        update = {
            if (url.isNotEmpty()) {
                // The url parameter is rendered as markup, not fetched as an address, because
                // loadData displays the string itself with the given MIME type and encoding.
                it.loadData(url, "text/html", "utf-8")
            }
            viewModel.persistSession(context)
        }
    )
}
