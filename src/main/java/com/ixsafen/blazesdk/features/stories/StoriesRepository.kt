package com.ixsafen.blazesdk.features.stories

import app.network.error.BlazeInternalRemoteResponse
import app.sync.InteractionStatusItem
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

/**
 * Stories of the widgets and players: fetched per widget, with the user's read state applied.
 */
interface StoriesRepository {
    /**
     * Fetches the stories of [dataSource] for the widget [widgetId] and keeps them for it; unless
     * [skipWidgetParams], the request is remembered so the widget can be refreshed.
     */
    suspend fun fetchStories(
        dataSource: BlazeDataSourceType,
        orderType: OrderType?,
        maxItemsToFetch: Int?,
        widgetId: String,
        skipWidgetParams: Boolean = false,
    ): BlazeInternalRemoteResponse<List<StoryModel>>

    /** Stores interaction answers and applies them to the kept stories. */
    suspend fun syncInteractionStatuses(interactionStatuses: List<InteractionStatusItem>)

    /** Fetches every remembered widget's stories again. */
    suspend fun resetReadStories()
}
