package app.stories2

import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl
import app.blaze.widgets.FilteringFlow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun StoryWidgetViewModel.observeStoryFlow1() {
    val safeRepo = repository as StoriesRepositoryImpl
    // Every cacheFlow emission for this widget reposts the first page from the current cache.
    FilteringFlow(safeRepo.cacheFlow, this, 1).collectLatest {
        postStories0()
    }
}
