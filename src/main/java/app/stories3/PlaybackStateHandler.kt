/*
 * Hides the preview image of the pager's current page when preparingState emits true and the
 * fragment is at its current story. It does nothing once the view binding is null.
 */
package app.stories3

import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackStateHandler(
    private val fragment: StoriesFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val binding = fragment.binding
        if (binding != null) {
            if (fragment.isAtCurrentStory() && value) {
                fragment.storiesAdapter?.hidePreviewImage(binding.blazeStoriesViewPager.currentItem)
            }
        }
    }
}
