/*
 * Starts ad loading for a story. When the source id is null, it does nothing. When the player has
 * cached widget stories, ads load for the first of them. Otherwise, the story with that id is
 * fetched and ads load for it. An empty success result or a remote error ends in a
 * RuntimeException.
 */
package app.stories

import com.ixsafen.blazesdk.features.ads.models.BlazeStoriesAdsConfigType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import app.network.error.RemoteError
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.internalError
import app.network.error.ErrorDomain
import app.network.error.ErrorReason
import app.di.Dependencies

internal suspend fun resolveStoryAdsContinuation(sourceId: String?, viewModel: StoryPlayerViewModel, placement: String, adsConfigType: BlazeStoriesAdsConfigType) {
    if (sourceId != null) {
        val widgetStories = viewModel.storiesRepository.getWidgetStories(viewModel.playerId)
        if (widgetStories.isNotEmpty()) {
            viewModel.loadAdsForStory(widgetStories.first(), placement, adsConfigType)
        } else {
            // The second parameter is left at its default value
            val response = Dependencies.storiesRepository.fetchStories(
                dataSource = BlazeDataSourceType.Ids(listOf(sourceId)),
                orderType = null,
                maxItemsToFetch = null,
                widgetId = viewModel.playerId,
                skipWidgetParams = true,
            )
            if (response is BlazeInternalRemoteResponseSuccess<*>) {
                // The success value is cast to a list and its first element to a story model; an
                // empty list throws a player-domain error for no available content.
                val storyModel = (response.value as List<*>).firstOrNull() as StoryModel?
                    ?: throw RuntimeException(
                        ErrorDomain.PLAYER.internalError(ErrorReason.NO_AVAILABLE_CONTENT_FOR_DATA_SOURCE).toString()
                    )
                viewModel.loadAdsForStory(storyModel, placement, adsConfigType)
            }
            // Only a remote error throws; a response of any other type returns without loading
            // ads.
            if (response is RemoteError) throw RuntimeException(response.toString())
        }
    }
}
