/*
 * Receives story group lists and, for kind 0, submits them to a StoriesFragment's adapter. On the
 * first non-empty list it also positions and shows the pager.
 */
package app.stories3

import android.view.View
import app.view.util.show
import com.ixsafen.blazesdk.core.base_classes.ErrorReporter
import kotlinx.coroutines.flow.FlowCollector
import app.moments.StoryGroup

/**
 * kind 0 drives a StoriesFragment; the moments player collects its playlist in
 * ChromeStateCollector.
 */
internal class StoriesListCollector(
    private val owner: ErrorReporter<*>,
    private val kind: Int
) : FlowCollector<List<StoryGroup>> {
    override suspend fun emit(playlists: List<StoryGroup>) {
        when (kind) {
            0 -> {
                // Empty emissions are dropped, so the adapter keeps its previous list.
                if (playlists.isEmpty()) return

                // When kind is 0 the owner must be a StoriesFragment, or the cast throws.
                val fragment = owner as StoriesFragment
                fragment.storiesAdapter?.submitList(playlists)
                // The start position is set only once. The flag is set even when the binding is
                // null, so later lists only update the adapter.
                if (!fragment.isPlayerReady) {
                    val viewModel = fragment.storiesViewModel
                    val targetPageIndex = viewModel.pages.indexOfFirst { playlist ->
                        playlist.id == viewModel.initialStoryId
                    }
                    // The index comes from the view model's pages, not the emitted list. If
                    // initialStoryId is absent, indexOfFirst returns -1 and paging starts at 0.
                    val startIndex = if (targetPageIndex < 0) 0 else targetPageIndex
                    val binding = fragment.binding
                    if (binding != null) {
                        val pager = binding.blazeStoriesViewPager
                        pager.setCurrentItem(startIndex, false)
                        pager.show()
                        val adapter = fragment.storiesAdapter
                        if (adapter != null) {
                            // A null volume event counts as false.
                            val volume = fragment.storiesViewModel.volumeEvents.value ?: false
                            adapter.updateNeighbours(pager.currentItem, volume)
                        }
                    }
                    fragment.isPlayerReady = true
                }
            }
        }
    }
}
