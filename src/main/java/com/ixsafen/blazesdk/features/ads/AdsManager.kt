package com.ixsafen.blazesdk.features.ads

import app.ads.TrackingPixelCoroutine
import app.network.ApiServices
import app.view.util.createScope
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.ads.models.BlazeAdModel
import com.ixsafen.blazesdk.features.ads.models.BlazeTrackingPixel
import kotlinx.coroutines.launch

/**
 * The ad a player is showing, and the requests of its tracking pixels.
 */
internal class AdsManager {

    /** The ad on screen, set when its page is shown. */
    var currentAd: BlazeAdModel? = null

    /** Position of the current ad's page. */
    var currentPosition: Int = 0

    /** The current ad's pixel for [event], or null when it has none. */
    fun findTrackingPixel(event: BlazeTrackingPixel.PixelAdsEvents): BlazeTrackingPixel? =
        currentAd?.trackingPixels?.firstOrNull { it.event == event }

    /** Requests the pixel's URL in the background. */
    fun trackPixel(pixel: BlazeTrackingPixel) {
        BlazeSDK.createScope().launch { TrackingPixelCoroutine(ApiServices.httpClient, pixel)() }
    }
}
