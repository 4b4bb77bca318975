/*
 * Clears this widget's cached stories in the repository, nothing more.
 */
package app.stories2

import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl

internal suspend fun StoryWidgetViewModel.refreshStories0() {
    val safeRepo = repository as StoriesRepositoryImpl
    safeRepo.clearWidgetStories(widgetId)
}
