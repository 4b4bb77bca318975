package app.stories2

import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl
import app.blaze.widgets.ViewModelFlowSource
import app.utils.collectFlow

suspend fun StoryWidgetViewModel.observeStoryFlow1() {
    val safeRepo = repository as StoriesRepositoryImpl
    val invalidationFlow = ViewModelFlowSource(
        safeRepo.cacheFlow,
        this,
        1
    )
    // Every cacheFlow emission reposts the first page from the current cache.
    collectFlow(invalidationFlow) {
        postStories0()
    }
}
