package app.moments

import app.network.AnalyticsApiResponse
import app.storage.SharedPreferencesHolder
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import e8.i

internal suspend fun fetchMomentsByLabel(
    labelId: Int?,
    dataSourceType: BlazeDataSourceType,
    orderType: OrderType?
): AnalyticsApiResponse? {
    // Without a dispatcher in MomentsCache no request is made and the caller gets null.
    val blazeApi = MomentsCache.dispatcher ?: return null

    return blazeApi.getMomentsByLabel(
        apiKey = BlazeSDK.apiKey,
        labelId = labelId?.toString(),
        dataSourceType = dataSourceType.stringRepresentation,
        preferredOrderType = orderType?.value,
        // The stored geo location is JSON-encoded; a failure to read it is reported and ignored
        geoLocation = try {
            // If the preferences holder is null, the JSON read here is null too.
            val geoLocationJson = SharedPreferencesHolder.sharedPreferences
                ?.getString("shared_preferences_geo_location", "")
            i().e(geoLocationJson, String::class.java)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
            null
        }
    )
}
