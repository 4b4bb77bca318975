package com.ixsafen.blazesdk.features.ads.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * An ad the host's [com.ixsafen.blazesdk.features.ads.BlazeAdsHandler] provides: its media, the
 * pixels to call on ad events and the data its analytics events carry. The player sets the ad's
 * position and placement rule.
 */
@Keep
@Parcelize
data class BlazeAdModel(
    val content: Content,
    val trackingPixels: List<BlazeTrackingPixel> = emptyList(),
    val analyticsData: AnalyticsData? = null,
) : Parcelable {

    /** Position of the ad among the ads of the player. */
    @IgnoredOnParcel
    var adIndex: Int? = null

    /** The placement rule that put the ad in the player, for analytics. */
    @IgnoredOnParcel
    var adInsertionLogicForAnalytics: String? = null

    /** True until the ad has been viewed; a viewed ad is not placed again. */
    @IgnoredOnParcel
    var isValid: Boolean = true

    /** The ad's media. */
    @Keep
    sealed class Content : Parcelable {
        @Keep
        @Parcelize
        data class Video(val url: String) : Content()

        /** An image shown for [durationSeconds]. */
        @Keep
        @Parcelize
        data class Image(val url: String, val durationSeconds: Double) : Content()
    }

    /** Who the ad is for, as analytics events report it. */
    @Keep
    @Parcelize
    data class AnalyticsData(
        val advertiserId: String?,
        val advertiserName: String?,
        val campaignId: String?,
        val campaignName: String?,
        val adServer: String?,
    ) : Parcelable
}
