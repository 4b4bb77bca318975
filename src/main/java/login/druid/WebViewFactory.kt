/*
 * Configures the WebView already stored in webViewRef (layout, client, JavaScript, DOM storage and
 * user agent), then chooses the first URL to load. With credentials it loads the unsubscribe URL
 * when useCachedUrl is set, and otherwise the profile URL. Without credentials it loads the token
 * URL. Each URL comes from a suspend helper run under runBlocking and passes through
 * replaceUrlPlaceholders.
 */
package login.druid

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.common.utils.getAppPackageName
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

class WebViewFactory(
    private val webViewRef: Ref.ObjectRef<WebView>,
    private val vm: LoginScreenDruidViewModel,
    private val useCachedUrl: Boolean,
    private val urlError: MutableState<Boolean>,
    private val state: MutableState<Boolean>,
    private val privacyContentRef: Ref.ObjectRef<MutableState<String>>,
    private val showPolicyText: MutableState<Boolean>,
    private val callback: () -> Unit
) : (Context) -> WebView {
    override fun invoke(ctx: Context): WebView =
        webViewRef.element!!.apply {
            // -1 is MATCH_PARENT for both width and height.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            // Argument order matters: urlError becomes the client's error flag set in
            // onReceivedError, and state becomes its loader flag.
            webViewClient = LoginWebViewClient(urlError, state, vm, privacyContentRef, showPolicyText, callback)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            val sig = getAppPackageName(ctx)
            // An empty package name keeps the default user agent.
            if (sig.isNotEmpty()) settings.userAgentString = sig
            if (vm.hasCredentials() == true) {
                if (useCachedUrl) {
                    // The cast throws if the helper returns null or a non-String.
                    val h = runBlocking(EmptyCoroutineContext) {
                        unsubscribeUrlCoroutine(vm)
                    } as String
                    // An empty raw URL loads nothing and leaves urlError unchanged; only an empty
                    // result after placeholder replacement sets it.
                    if (h.isNotEmpty()) {
                        val processedUrl = vm.replaceUrlPlaceholders(h)
                        if (!processedUrl.isNullOrEmpty()) {
                            // The URL that loads comes from a second fetch and a second
                            // placeholder pass, not from processedUrl.
                            val urlTest = vm.replaceUrlPlaceholders(runBlocking(EmptyCoroutineContext) {
                                unsubscribeUrlCoroutine(vm)
                            } as String)
                            loadUrl(urlTest ?: "")
                        } else {
                            urlError.value = true
                        }
                    }
                } else {
                    val urlTest = vm.replaceUrlPlaceholders(runBlocking(EmptyCoroutineContext) {
                        profileUrlCoroutine(vm)
                    } as String)
                    // No empty check here: a null result loads an empty string.
                    loadUrl(urlTest ?: "")
                }
            } else {
                val url = runBlocking(EmptyCoroutineContext) {
                    tokenUrlCoroutine(vm)
                } as String
                if (url.isNotEmpty()) {
                    val processedUrl = vm.replaceUrlPlaceholders(url)
                    if (!processedUrl.isNullOrEmpty()) {
                        val urlTest = vm.replaceUrlPlaceholders(url)
                        loadUrl(urlTest ?: "")
                    } else {
                        urlError.value = true
                    }
                }
            }
        }
}
