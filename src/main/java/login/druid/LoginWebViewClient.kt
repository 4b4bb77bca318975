/*
 * Drives the login and profile WebView by watching its navigation. Each URL the page tries to open
 * goes through shouldOverrideUrlLoading. With stored credentials it reacts to profile, logout and
 * unsubscribe result pages; without them it reads code or uid from lltm redirects and launches the
 * token exchange in the view model's scope. On either path, privacy-policy links fill the shared
 * privacy text and raise showPolicyText. The loader flag goes up when navigation starts and comes
 * down in onPageFinished or after a handled URL, while failed loads raise the state flag.
 */
package login.druid

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import core.data.network.ApiSettings
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class LoginWebViewClient(
    private val state: MutableState<Boolean>,
    private val loader: MutableState<Boolean>,
    private val vm: LoginScreenDruidViewModel,
    private val privacyContentRef: Ref.ObjectRef<MutableState<String>>,
    private val showPolicyText: MutableState<Boolean>,
    private val callback: () -> Unit
) : WebViewClient() {

    override fun onPageFinished(
        view: WebView, url: String?
    ) {
        // Clears the spinner raised in shouldOverrideUrlLoading for URLs passed on to the WebView.
        loader.value = false
    }

    override fun onReceivedError(
        view: WebView, request: WebResourceRequest?, error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Failed loads on the lltm scheme are only logged, while any other scheme, or a null
        // request, raises the error flag.
        if (request?.url?.scheme != "lltm") {
            state.value = true
            println("ERROR URL: ${request?.url}")
        } else {
            println("ERROR URL: ${request?.url}")
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView, request: WebResourceRequest?
    ): Boolean {

        // clearQuery drops the query string, so code and uid values are not printed here.
        println("URL: ${request?.url?.buildUpon()?.clearQuery()?.build()}")

        loader.value = true

        val uri = request?.url

        val privacyContent = privacyContentRef.element

        val callbackRunner = CallbackRunner(callback)

        // Any result other than true selects the login branch below.
        if (vm.hasCredentials() == true) {

            val url = uri?.toString()?.lowercase()

            // With a base of "h/" the trailing slash goes, giving "h/druidprofile/logout/success"
            // after concatenation; the compared URL is lowercased first.
            val baseUrl = ApiSettings.baseUrl().removeSuffix("/")
            when {
                url == "$baseUrl/druidprofile/updateprofile/success" || url == "$baseUrl/druidprofile/logout/success" || url == "$baseUrl/druidprofile/unsubscribe/success" -> {
                    // Success pages are consumed, and checkRedirectUrl runs asynchronously without
                    // this method waiting for it.
                    vm.viewModelScope.launch {
                        vm.checkRedirectUrl()
                    }
                }
                url == "$baseUrl/druidprofile/updateprofile/error" || url == "$baseUrl/druidprofile/unsubscribe/error" || url == "$baseUrl/druidprofile/logout/error" -> {
                    // Error pages return false, so the WebView loads and shows them.
                    return false
                }
                url?.contains("maker://politica-privacidad") == true -> {
                    // runBlocking holds the calling thread until the loader returns, so the text
                    // is set before this method returns.
                    val urlTest = runBlocking(EmptyCoroutineContext) {
                        PrivacyPolicyContentLoader(vm).load()
                    }
                    privacyContent.value = "$urlTest"
                    // An empty result shows nothing and launches getPrivacyPolicy instead.
                    if (privacyContent.value.isNotEmpty()) {
                        showPolicyText.value = true
                    } else {
                        vm.viewModelScope.launch {
                            vm.getPrivacyPolicy()
                        }
                    }
                }
                else -> return false
            }
        } else {
            // Login redirect: the code or uid in the query is exchanged for a token
            if (uri?.scheme == "lltm") {

                // A server_error redirect sets the flag that ClearDruidErrorAction resets; code
                // and uid are still read afterwards.
                if (uri.getQueryParameter("error") == "server_error") {
                    vm.authInfoFlow.value = true
                }
                val code = uri.getQueryParameter("code")
                val uid = uri.getQueryParameter("uid")
                if (code != null) {
                    vm.viewModelScope.launch {
                        tokenUserCoroutine(vm, code)
                    }
                }
                // If both code and uid are present, tokenUserCoroutine is launched twice, once per
                // value.
                if (uid != null) {
                    vm.viewModelScope.launch {
                        tokenUserCoroutine(vm, uid)
                    }
                }
            } else {
                // A null uri prints as "null", so it falls through to the false return like any
                // other non-privacy URL.
                if (uri.toString().contains("maker://politica-privacidad")) {
                    val urlTest = runBlocking(EmptyCoroutineContext) {
                        PrivacyPolicyContentLoader(vm).load()
                    }
                    privacyContent.value = "$urlTest"
                    if (privacyContent.value.isNotEmpty()) {
                        showPolicyText.value = true
                    } else {
                        vm.viewModelScope.launch {
                            vm.getPrivacyPolicy()
                        }
                    }
                } else {
                    return false
                }
            }
        }
        // Every handled URL ends here and is consumed instead of loaded, so no page load clears
        // the loader.
        loader.value = false
        return true

    }

    companion object {
        /**
         * Wraps a () -> Unit and forwards each invoke to it.
         */
        class CallbackRunner(
            private val callback: () -> Unit
        ) : () -> Unit {
            override fun invoke() = callback()
        }
    }

}
