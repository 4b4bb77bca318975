/*
 * Reads the player's cached widget stories, converts each to a story group and hands that list to
 * the view model to insert ads.
 */
package app.stories

import app.moments.toStoryGroup
import com.ixsafen.blazesdk.features.ads.models.BlazeStoriesAdsConfigType

internal suspend fun loadStoriesAdsContinuation(viewModel: StoryPlayerViewModel, adsConfigType: BlazeStoriesAdsConfigType) {
    val widgetStories = viewModel.storiesRepository.getWidgetStories(viewModel.playerId)
    val uiList = widgetStories.map { it.toStoryGroup() }
    viewModel.insertAds(uiList, adsConfigType)
}
