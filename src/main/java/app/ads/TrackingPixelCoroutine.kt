/*
 * Fires a tracking pixel by issuing a GET to its URL on the IO dispatcher and discarding the body.
 * A failure code is logged, and any exception from the call goes to the SDK's global catcher
 * instead of propagating to the caller.
 */
package app.ads

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.ads.models.BlazeTrackingPixel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.view.util.logError
import okhttp3.OkHttpClient
import okhttp3.Request

class TrackingPixelCoroutine(
    private val httpClient: OkHttpClient,
    private val trackingPixel: BlazeTrackingPixel,
) {
    suspend operator fun invoke() {
        try {
            val response = withContext(Dispatchers.IO) {
                httpClient.newCall(Request.Builder().url(trackingPixel.url).build()).execute()
            }
            // The response is closed on both paths so its connection is released.
            if (response.isSuccessful) {
                response.body?.close()
            } else {
                response.close()
                logError("Request failed with response code: ${response.code}")
            }
        } catch (throwable: Exception) {
            BlazeSDK.globalThrowableCatcher(throwable, null)
        }
    }
}
