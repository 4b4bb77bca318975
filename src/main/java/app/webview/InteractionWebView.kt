/*
 * A WebView that loads an interaction in stages. loadInteraction resets the view, installs a
 * JsBridge as "appInterface", builds an initInteraction script and loads about:blank.
 * InteractionWebViewClient then loads htmlUrl when about:blank finishes, and evaluates the script
 * when that page finishes. InitScriptCallback then fires onReadyToDisplay. Init data that JsBridge
 * saved in InitDataStore takes priority over the initData argument, so a reload resumes from the
 * last response.
 */
package app.webview

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import com.ixsafen.blazesdk.BlazeSDK

internal class InteractionWebView(
    context: Context
) : WebView(context, null, 0) {
    init {
        // Any setup failure goes to BlazeSDK.globalThrowableCatcher instead of escaping the
        // constructor, leaving only the settings applied before it.
        try {
            setBackgroundColor(Color.TRANSPARENT)
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            isFocusable = true
            isFocusableInTouchMode = true
            settings.javaScriptEnabled = true
            scrollBarStyle = SCROLLBARS_INSIDE_OVERLAY
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.setSupportMultipleWindows(false)
            // This client drives the staged load; without it, finishing about:blank would not lead
            // on to htmlUrl or the init script.
            webViewClient = InteractionWebViewClient(this)
            webChromeClient = BlankWebChromeClient()
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(t, null)
        }
    }

    /**
     * htmlUrl and initInteraction are read by InteractionWebViewClient.onPageFinished, and
     * onReadyToDisplay by InitScriptCallback, so they must be set before loading starts.
     */
    var interactionId: String? = null
    var htmlUrl: String? = null
    var initInteraction: String? = null
    var onReadyToDisplay: (() -> Unit)? = null

    fun loadInteraction(
        interactionId: String,
        htmlUrl: String,
        initData: String,
        designOverrides: String,
        contextId: String?,
        responseHandler: (String) -> Unit,
        onReadyToDisplay: () -> Unit
    ) {
        // Stops any load in progress and clears cache (disk files included), history and focus, so
        // the previous interaction's page does not carry into this one.
        super.stopLoading()
        clearCache(true)
        clearHistory()
        clearFocus()
        this.interactionId = interactionId
        this.htmlUrl = htmlUrl
        this.onReadyToDisplay = onReadyToDisplay

        // On each new Interaction load, prepare the JS bridge
        addJavascriptInterface(JsBridge(this, responseHandler), "appInterface")

        // build the initInteraction script; the context id goes in as an escaped JS string literal
        val contextIdString = contextId?.let { "'" + it.replace("\\", "\\\\").replace("'", "\\'") + "'" } ?: ""
        // Priority: use saved init data (if it's available)
        val newSignals = InitDataStore.savedInitData[interactionId] ?: initData
        // newSignals and designOverrides are pasted in raw, so they must already be valid JS
        // expressions such as JSON. A contextId of a'b becomes 'a\'b', and a null one leaves the
        // third argument empty.
        initInteraction = "javascript:initInteraction($newSignals, $designOverrides, $contextIdString)"

        // This will start the process which we then continue via lifecycle callbacks
        super.loadUrl("about:blank")
    }

    /**
     * Detaches from the parent and nulls htmlUrl and onReadyToDisplay, so a late null-checked
     * page-finish or script callback loads or invokes nothing.
     */
    override fun destroy() {
        (parent as? ViewGroup)?.removeView(this)
        interactionId = null
        htmlUrl = null
        onReadyToDisplay = null
        removeJavascriptInterface("appInterface")
        super.stopLoading()
        clearCache(true)
        clearHistory()
        clearFocus()
        removeAllViews()
        // Called last, because the cleanup calls above need a WebView that is not yet destroyed.
        super.destroy()
    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        super.loadData(data, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    /**
     * InteractionWebViewClient calls this to load htmlUrl, and it forwards unchanged.
     */
    override fun loadUrl(url: String) {
        super.loadUrl(url)
    }

    override fun reload() {
        super.reload()
    }

    override fun stopLoading() {
        super.stopLoading()
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        super.loadUrl(url, additionalHttpHeaders)
    }
}
