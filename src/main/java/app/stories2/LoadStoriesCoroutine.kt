package app.stories2

import app.widget2.LoadedState
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl

internal suspend fun StoryWidgetViewModel.loadStories0() {
    val safeRepo = repository as StoriesRepositoryImpl
    val cached = safeRepo.getWidgetStories(widgetId)
    // When nothing is cached, a load is started instead of posting an empty list.
    if (cached.isEmpty()) {
        load(false)
    } else {
        try {
            // Only the first page, sized to the widget layout, is shown
            val displayItems = if (cached.isNotEmpty()) {
                val chunksSize = theme.widgetLayout.maxDisplayItemsCount
                // Example: 7 cached with size 5 shows items 1 to 5; 3 cached show all 3.
                cached.chunked(chunksSize).first()
            } else {
                listOf()
            }

            state.postValue(LoadedState(displayItems))
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }
}
