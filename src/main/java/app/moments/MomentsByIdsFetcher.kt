/*
 * Asks the moments API for moments by ids, passing the SDK API key, the data source's string form
 * and the optional preferred order, and returns the raw Retrofit response.
 */
package app.moments

import app.network.ApiServices
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.moments.models.dto.MomentsDto
import com.ixsafen.blazesdk.features.stories.models.dto.ContentResponseDto
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import retrofit2.Response

internal suspend fun fetchMomentsByIds(
    orderType: OrderType?,
    dataSourceType: BlazeDataSourceType
): Response<ContentResponseDto<MomentsDto>>? {
    // Returns null without any request when the moments API is not set up.
    val blazeApi = ApiServices.momentsApi ?: return null

    // A null orderType sends a null preferred order.
    return blazeApi.getMomentsByIds(
        apiKey = BlazeSDK.apiKey,
        preferredOrderType = orderType?.value,
        dataSourceType = dataSourceType.stringRepresentation
    )
}
