package app.stories2

import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl
import app.utils.collectFlow

suspend fun StoryWidgetViewModel.collectStories1() {
    val safeRepo = repository as StoriesRepositoryImpl
    collectFlow(
        safeRepo.widgetExpiryTimesState
    ) {
        // Any change in expiry times triggers this. The emitted value is ignored.
        handleWidgetExpiry()
    }
}
