package app.moments

import app.core.AnalyticsApiProvider
import app.network.AnalyticsApiResponse
import com.ixsafen.blazesdk.BlazeSDK

internal suspend fun updateMomentLike(
    momentId: String,
    isLiked: Boolean
): AnalyticsApiResponse? {
    // Uses AnalyticsApiProvider, not MomentsCache, and returns null without a request if unset.
    val blazeApi = AnalyticsApiProvider.blazeApi ?: return null

    return blazeApi.updateMomentLike(
        momentId = momentId,
        apiKey = BlazeSDK.apiKey,
        isLiked = isLiked
    )
}
