/*
 * Reads this widget's cached stories and posts the first page, sized by the layout's maximum
 * display count, as a loaded state; an empty cache posts an empty list.
 */
package app.stories2

import app.widget2.LoadedState
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl

internal suspend fun StoryWidgetViewModel.postStories0() {
    val safeRepo = repository as StoriesRepositoryImpl
    val cached = safeRepo.getWidgetStories(widgetId)
    try {
        val displayItems = if (cached.isNotEmpty()) {
            val chunksSize = theme.widgetLayout.maxDisplayItemsCount
            cached.chunked(chunksSize).first()
        } else {
            listOf()
        }
        state.postValue(LoadedState(displayItems))
    } catch (e: Throwable) {
        // A non-positive chunk size makes chunked throw, landing here.
        BlazeSDK.globalThrowableCatcher.invoke(e, null)
    }
}
