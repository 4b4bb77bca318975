package app.stories2

import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl
import kotlinx.coroutines.flow.collectLatest
import java.util.Date

internal suspend fun StoryWidgetViewModel.collectStories1() {
    val safeRepo = repository as StoriesRepositoryImpl
    // Every change in expiry times is checked against this widget's own expiry date.
    safeRepo.widgetExpiryTimesFlow.collectLatest { expiryTimes -> reloadIfExpired(expiryTimes) }
}
