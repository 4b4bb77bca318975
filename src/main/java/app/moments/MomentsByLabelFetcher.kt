package app.moments

import retrofit2.Response
import app.network.ApiServices
import app.util.BlazeHelpers
import com.ixsafen.blazesdk.features.moments.models.dto.MomentsDto
import com.ixsafen.blazesdk.features.stories.models.dto.ContentResponseDto
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import com.google.gson.Gson

internal suspend fun fetchMomentsByLabel(
    maxItemsToFetch: Int?,
    dataSourceType: BlazeDataSourceType,
    orderType: OrderType?
): Response<ContentResponseDto<MomentsDto>>? {
    // Without the moments API no request is made and the caller gets null.
    val blazeApi = ApiServices.momentsApi ?: return null

    return blazeApi.getMomentsByLabel(
        apiKey = BlazeSDK.apiKey,
        maxItems = maxItemsToFetch?.toString(),
        dataSourceType = dataSourceType.stringRepresentation,
        preferredOrderType = orderType?.value,
        // The stored geo location is JSON-encoded; a failure to read it is reported and ignored
        geoLocation = try {
            // If the preferences holder is null, the JSON read here is null too.
            val geoLocationJson = BlazeHelpers.prefs
                ?.getString("shared_preferences_geo_location", "")
            Gson().fromJson(geoLocationJson, String::class.java)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
            null
        }
    )
}
