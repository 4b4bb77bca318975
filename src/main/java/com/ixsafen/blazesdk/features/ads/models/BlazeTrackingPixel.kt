package com.ixsafen.blazesdk.features.ads.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A URL the SDK requests when [event] happens to the ad, so the ad server can count it.
 */
@Keep
@Parcelize
data class BlazeTrackingPixel(
    val url: String,
    val event: PixelAdsEvents,
) : Parcelable {

    /** The ad events a pixel can be tied to. */
    @Keep
    enum class PixelAdsEvents {
        OPENED_AD,
        AD_PAGE_START,
        RESUMED_AD_PAGE,
        PAUSED_AD_PAGE,
        AD_PAGE_COMPLETE,
    }
}
