/*
 * Asks the adapter to update the neighbours of the pager's current item in the given direction,
 * only when a binding and adapter exist and the current story is shown.
 */
package app.stories3

internal class StoryPageLoader(
    private val host: StoriesFragment,
    private val forward: Boolean,
) {
    suspend fun load() {
        val binding = host.binding ?: return
        if (!host.isAtCurrentStory()) return
        val adapter = host.storiesAdapter ?: return
        val currentPageIndex = binding.blazeStoriesViewPager.currentItem
        adapter.updateNeighbours(currentPageIndex, forward)
    }
}
