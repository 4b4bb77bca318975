package app.login.dsp

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Implementation of the WebViewClient to handle authentication flow redirects.
 */
internal class LoginWebViewClient(
    private val errorState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val viewModel: LoginScreenDspViewModel,
    private val externalUrlRef: Ref.ObjectRef<MutableState<String>>,
    private val showSecond: MutableState<Boolean>,
    private val onPolicyAccepted: () -> Unit
) : WebViewClient() {

    /**
     * Clears the flag that each shouldOverrideUrlLoading call sets, once a page the WebView loaded
     * itself has finished.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        loadingState.value = false
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        val scheme = request?.url?.scheme
        // Failures on lltm-scheme requests are only logged and never set errorState.
        if (scheme != "lltm") {
            errorState.value = true
            println("ERROR URL: ${request?.url}")
        } else {
            println("ERROR URL: ${request?.url}")
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        println("URL: ${request?.url?.buildUpon()?.clearQuery()?.build()}")
        loadingState.value = true
        
        val uri = request?.url
        val urlState = externalUrlRef.element

        val onTokenRetrieved = { onPolicyAccepted() }

        val hasToken = viewModel.session.sessionData?.accessToken?.isNotEmpty() == true
        val isDspPolicyUrl = uri.toString().lowercase().contains("maker://politica-privacidad")

        // With a token, only the policy link is intercepted; every other URL, lltm redirects
        // included, returns false and loads normally.
        if (hasToken == true) {
            if (isDspPolicyUrl) {
                // runBlocking waits for the token URL block, so its result is in urlState before
                // the branch decides what to show.
                val url = runBlocking(block = tokenUrlBlock(viewModel))
                urlState.value = url.toString()

                if (urlState.value.isNotEmpty()) {
                    showSecond.value = true
                } else {
                    viewModel.getPrivacyPolicy()
                }
                // Returning true skips the load, so onPageFinished never runs for this URL and the
                // flag must be cleared here.
                loadingState.value = false
                return true
            }
            return false
        }

        if (uri?.scheme == "lltm") {
            val error = uri.getQueryParameter("error")
            // server_error sets loginFlow, which ClearLoadErrorAction resets to false.
            if (error == "server_error") {
                viewModel.loginFlow.value = true
            }

            val response = uri.getQueryParameter("code")
            val accessToken = uri.getQueryParameter("uid")

            // If both code and uid are present, getTokenUser runs twice, with code first.
            response?.let {
                viewModel.getTokenUser(it)
            }
            accessToken?.let {
                viewModel.getTokenUser(it)
            }
            loadingState.value = false
            return true
        }

        // Unlike the token branch, this check is case-sensitive
        if (uri.toString().contains("maker://politica-privacidad")) {
            val url = runBlocking(block = tokenUrlBlock(viewModel))
            urlState.value = url.toString()

            if (urlState.value.isNotEmpty()) {
                showSecond.value = true
            } else {
                viewModel.getPrivacyPolicy()
            }
            loadingState.value = false
            return true
        }

        return false
    }
}
