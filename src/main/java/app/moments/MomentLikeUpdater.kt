package app.moments

import app.network.ApiServices
import retrofit2.Response
import com.ixsafen.blazesdk.BlazeSDK

internal suspend fun updateMomentLike(
    momentId: String,
    isLiked: Boolean
): Response<Unit>? {
    // Returns null without a request when the moments API is not set up.
    val blazeApi = ApiServices.momentsApi ?: return null

    return blazeApi.updateMomentLike(
        momentId = momentId,
        apiKey = BlazeSDK.apiKey,
        isLiked = isLiked
    )
}
