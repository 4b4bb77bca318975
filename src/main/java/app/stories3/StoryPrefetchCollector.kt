/*
 * Forwards playback progress to the adapter for the pager's current page. The pair holds the
 * duration first and the progress second, both in milliseconds. Nothing happens without a binding
 * or adapter, or away from the current story.
 */
package app.stories3

internal class StoryPrefetchCollector(private val host: StoriesFragment) {
    suspend fun collect(progress: Pair<Long, Long>) {
        val durationMs = progress.first
        val progressMs = progress.second
        val currentBinding = host.binding ?: return
        if (!host.isAtCurrentStory()) return
        val adapter = host.storiesAdapter ?: return
        val currentPageIndex = currentBinding.blazeStoriesViewPager.currentItem
        adapter.updateProgress(currentPageIndex, durationMs, progressMs)
    }
}
