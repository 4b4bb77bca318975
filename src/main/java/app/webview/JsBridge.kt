package app.webview

import android.webkit.JavascriptInterface
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.interaction_units.models.InteractionAnswerResponse
import app.network.ApiServices

internal class JsBridge(private val webView: InteractionWebView, private val responseHandler: (String) -> Unit) : JsMessageBridge {
    @JavascriptInterface
    override fun postMessage(message: String) {
        // Plain messages from the page are ignored; only responses are handled
    }

    @JavascriptInterface
    override fun postResponse(message: String) {
        try {
            val response = ApiServices.gson.fromJson(message, InteractionAnswerResponse::class.java)
            response.userResponse?.let { responseHandler(it) }
            // On the Response event, keep the new init data for this interaction
            webView.interactionId?.let { webId ->
                val newInitData = response.newInitData
                if (newInitData != null) {
                    InitDataStore.savedInitData[webId] = newInitData
                }
            }
        } catch (e: Exception) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }
}
