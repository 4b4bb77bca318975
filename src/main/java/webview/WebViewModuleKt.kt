/*
 * Composes the in-app browser screen, with a top bar for title, close, back and forward over a
 * WebView built by WebViewCreator. Back and forward availability live in remembered Compose state.
 * The WebView client writes that state, and the top bar and system back handler read it. A
 * Ref.ObjectRef holds the WebView so that the action objects can call it. The AndroidView update
 * step stores the view in that holder.
 */
package webview

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref
import app.theme.ThemeHost

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun WebViewModule(
    onBack: () -> Unit,
    viewModel: WebViewModel = hiltViewModel(),
    onSuccessLogin: () -> Unit
) {

    val context = LocalContext.current
    val canGoBackState = remember { mutableStateOf(false) }
    val canGoForwardState = remember { mutableStateOf(false) }
    // This holder is not remembered, so each recomposition creates a new, empty one.
    // WebViewRefSetter, which runs in the update step, refills it with the existing view because
    // the factory does not run again.
    val webViewRef = Ref.ObjectRef<WebView?>()

    // The literal title "login" shows as an empty title. Any other title is URL-decoded as UTF-8,
    // so "My%20Team" becomes "My Team".
    val title = if (viewModel.title == "login") "" else
        URLDecoder.decode(viewModel.title, StandardCharsets.UTF_8.toString())

    val backgroundColor = ThemeHost.ColorsLocal.current.background
    Scaffold(
        topBar = {
            if (!viewModel.isLoading) {
                // The top bar is hidden while the view model reports loading. Close persists the
                // session and then calls onBack. A handled lltm link inside the WebView calls
                // onSuccessLogin instead.
                WebViewTopBar(
                    title = title,
                    onClose = LoginSuccessAction(viewModel, context, onBack),
                    onGoBack = GoBackAction(webViewRef),
                    onGoForward = GoForwardAction(webViewRef),
                    canGoBack = canGoBackState.value,
                    canGoForward = canGoForwardState.value
                )
            }
        },
        backgroundColor = backgroundColor
    ) { innerPadding ->
        AndroidView(
            factory = WebViewCreator(viewModel, webViewRef, canGoBackState, onSuccessLogin, canGoForwardState),
            update = WebViewRefSetter(webViewRef),
        )

        // The system back key steps through WebView history only while back navigation is
        // possible; otherwise it falls through to other back handlers.
        BackHandler(
            enabled = canGoBackState.value,
            onBack = GoBackAction(webViewRef)
        )
    }
}
