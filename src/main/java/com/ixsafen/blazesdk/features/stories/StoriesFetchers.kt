package com.ixsafen.blazesdk.features.stories

import app.network.ApiServices
import app.util.BlazeHelpers
import com.google.gson.Gson
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.stories.models.dto.ContentResponseDto
import com.ixsafen.blazesdk.features.stories.models.dto.StoryDto
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import retrofit2.Response

/**
 * Fetches the stories carrying the source's labels, with the saved geo location. Returns null
 * without a request when the API is not set up.
 */
internal suspend fun fetchStoriesByLabels(
    maxItemsToFetch: Int?,
    dataSourceType: BlazeDataSourceType,
    orderType: OrderType?,
): Response<ContentResponseDto<StoryDto>>? =
    ApiServices.storiesApi?.getStoriesByLabels(
        apiKey = BlazeSDK.apiKey,
        labels = dataSourceType.stringRepresentation,
        maxItems = maxItemsToFetch,
        preferredOrderType = orderType?.value,
        geoLocation = try {
            Gson().fromJson(BlazeHelpers.prefs?.getString("shared_preferences_geo_location", ""), String::class.java)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
            null
        },
    )

/**
 * Fetches the stories with the source's ids. Returns null without a request when the API is not
 * set up.
 */
internal suspend fun fetchStoriesByIds(
    orderType: OrderType?,
    dataSourceType: BlazeDataSourceType,
): Response<ContentResponseDto<StoryDto>>? =
    ApiServices.storiesApi?.getStoriesByIds(
        apiKey = BlazeSDK.apiKey,
        ids = dataSourceType.stringRepresentation,
        preferredOrderType = orderType?.value,
    )

/**
 * The page a story opens at: its first unread page, or the first page when all are read.
 */
internal fun StoryModel.findTransitionIndex(): Int =
    pages.indexOfFirst { it.isRead != true }.takeIf { it >= 0 } ?: 0
