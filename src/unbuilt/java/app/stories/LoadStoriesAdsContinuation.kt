package app.stories

import app.util.BlazeHelpers
import com.ixsafen.blazesdk.features.ads.models.BlazeStoriesAdsConfigType

/**
 * Ads go into every story cached for this player; an empty cache passes an empty list.
 */
internal suspend fun loadStoriesAdsContinuation(viewModel: StoryPlayerViewModel, adsConfigType: BlazeStoriesAdsConfigType) {
    val widgetStories = viewModel.storiesRepository.getWidgetStories(viewModel.playerId)
    val uiList = widgetStories.map { BlazeHelpers.toStoryUiModel(it) }
    viewModel.insertAds(uiList, adsConfigType)
}
