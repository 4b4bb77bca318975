/*
 * Prepares the login WebView for Compose by reusing the instance already held in webViewRef
 * instead of creating one from the context. It sizes that instance to fill its parent and attaches
 * a LoginWebViewClient that mutates the same state objects passed in here. It then enables
 * JavaScript and DOM storage and loads the resolved token URL.
 */
package app.login.dsp

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.common.utils.getAppPackageName
import kotlin.jvm.internal.Ref

/**
 * Factory for creating and configuring the Compose-integrated WebView.
 */
internal class WebViewFactory(
    private val webViewRef: Ref.ObjectRef<WebView>,
    private val viewModel: LoginScreenDspViewModel,
    private val errorState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val urlStateRef: Ref.ObjectRef<MutableState<String>>,
    private val showSecondPolicyState: MutableState<Boolean>,
    private val onAcceptedCallback: () -> Unit
) : Function1<Context, WebView> {
    override fun invoke(context: Context): WebView {
        // The !! operator throws unless webViewRef already holds a WebView, as WebViewRefUpdate
        // sets it.
        val webViewInstance = webViewRef.element!!
        webViewInstance.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        webViewInstance.webViewClient = LoginWebViewClient(
            errorState = errorState,
            loadingState = loadingState,
            viewModel = viewModel,
            externalUrlRef = urlStateRef, // Pass the reference to the class
            showSecond = showSecondPolicyState,
            onPolicyAccepted = onAcceptedCallback
        )

        webViewInstance.settings.javaScriptEnabled = true
        webViewInstance.settings.domStorageEnabled = true

        val appName = getAppPackageName(context)
        // An empty package name leaves the default user agent in place.
        if (appName.isNotEmpty()) {
            webViewInstance.settings.userAgentString = appName
        }

        // An empty token URL loads nothing, and a token URL that resolves to null or empty raises
        // errorState instead of loading.
        if (viewModel.getTokenUrl().isNotEmpty()) {
            if (viewModel.resolveUrl(viewModel.getTokenUrl()).isNullOrEmpty()) {
                errorState.value = true
            } else {
                webViewInstance.loadUrl(viewModel.resolveUrl(viewModel.getTokenUrl()) ?: "")
            }
        }

        return webViewInstance
    }
}
