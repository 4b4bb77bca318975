package app.ads

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.ads.AdsFeature
import com.ixsafen.blazesdk.features.ads.models.BlazeTrackingPixel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.view.util.logError

class TrackingPixelCoroutine(
    private val adsFeature: AdsFeature,
    private val trackingPixel: BlazeTrackingPixel,
) {

    suspend operator fun invoke() {
        try {
            // The request runs on the IO dispatcher, so the caller's thread isn't blocked.
            val response = withContext(Dispatchers.IO) {
                TrackingPixelFetch(adsFeature, trackingPixel).invoke()
            }
            if (response.isSuccessful) {
                response.body?.close()
            } else {
                logError(adsFeature, "Request failed with response code: ${response.statusCode}")
            }
        } catch (throwable: Exception) {
            BlazeSDK.globalThrowableCatcher(throwable, null)
        }
    }
}
