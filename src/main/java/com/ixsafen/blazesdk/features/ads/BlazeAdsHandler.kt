package com.ixsafen.blazesdk.features.ads

import androidx.annotation.Keep
import com.ixsafen.blazesdk.features.ads.models.BlazeAdModel
import com.ixsafen.blazesdk.features.ads.models.BlazeAdRequestData

/**
 * The host's ad provider: supplies the ads the players place and hears what happens to them.
 */
@Keep
interface BlazeAdsHandler {

    /** Returns an ad for the request, or null when there is none. */
    suspend fun provideAd(requestData: BlazeAdRequestData): BlazeAdModel?

    /** Called when [eventType] happens to [ad]. */
    fun onAdEvent(eventType: EventType, ad: BlazeAdModel)

    /** What can happen to an ad in a player. */
    @Keep
    enum class EventType {
        OPENED_AD,
        AD_PAGE_START,
        RESUMED_AD_PAGE,
        PAUSED_AD_PAGE,
        AD_PAGE_COMPLETE,
        CTA_CLICKED,
    }
}
