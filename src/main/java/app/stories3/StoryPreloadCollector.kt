/*
 * Passes each positionStateRef value to a StoryPrefetchCollector, and cancels any unfinished
 * handling when a newer value arrives.
 */
package app.stories3

import kotlinx.coroutines.flow.collectLatest

internal class StoryPreloadCollector(private val host: StoriesFragment) {
    suspend fun collect() {
        val viewModel = host.storiesViewModel

        viewModel.positionStateRef.collectLatest(StoryPrefetchCollector(host)::collect)
    }
}
