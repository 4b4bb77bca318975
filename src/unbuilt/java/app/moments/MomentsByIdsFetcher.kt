package app.moments

import app.network.AnalyticsApiResponse
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

internal suspend fun fetchMomentsByIds(
    orderType: OrderType?,
    dataSourceType: BlazeDataSourceType
): AnalyticsApiResponse? {
    // Returns null without any request when MomentsCache has no dispatcher.
    val blazeApi = MomentsCache.dispatcher ?: return null

    return blazeApi.getMomentsByIds(
        apiKey = BlazeSDK.apiKey,
        preferredOrderType = orderType?.value,
        dataSourceType = dataSourceType.stringRepresentation
    )
}
