package app.stories3

import android.view.View
import app.view.util.show
import app.blaze.actions.GlobalErrorReporter
import kotlinx.coroutines.flow.FlowCollector
import app.moments.StoryGroup
import moments.MomentsPlayerFragment

/**
 * kind 0 drives a StoriesFragment and any other value a MomentsPlayerFragment; owner must match or
 * the cast throws.
 */
class StoriesListCollector(
    private val owner: ErrorReporter,
    private val kind: Int
) : FlowCollector<List<StoryGroup>> {
    override suspend fun emit(playlists: List<StoryGroup>) {
        when (kind) {
            0 -> {
                // Empty lists are ignored, so the pager is never positioned before content exists.
                if (playlists.isEmpty()) return

                val fragment = owner as StoriesFragment
                fragment.storiesAdapter?.submitList(playlists)
                // Initial positioning is one-shot: isPlayerReady is set even when binding was
                // null, so later lists never retry.
                if (!fragment.isPlayerReady) {
                    val viewModel = fragment.storiesViewModel
                    val targetPageIndex = viewModel.pages.indexOfFirst { playlist ->
                        playlist.id == viewModel.initialStoryId
                    }
                    // An initialStoryId with no match gives -1, which falls back to page 0.
                    val startIndex = if (targetPageIndex < 0) 0 else targetPageIndex
                    val binding = fragment.binding
                    if (binding != null) {
                        val pager = binding.pager
                        // Jumps without animation so intermediate pages are not scrolled through.
                        pager.setCurrentItem(startIndex, false)
                        pager.show()
                        val adapter = fragment.storiesAdapter
                        if (adapter != null) {
                            // No volume value yet counts as false.
                            val volume = fragment.storiesViewModel.volumeEvents.value ?: false
                            adapter.updateNeighbours(pager.currentItem, volume)
                        }
                    }
                    fragment.isPlayerReady = true
                }
            }
            else -> {
                if (playlists.isEmpty()) return

                val fragment = owner as MomentsPlayerFragment
                fragment.pagerAdapter?.submitList(playlists)
                if (!fragment.hasStarted) {
                    val binding = fragment.binding
                    if (binding != null) {
                        val viewModel = fragment.getViewModel()
                        val page = viewModel.pages
                        val pager = binding.pager
                        pager.setCurrentItem(page, false)
                        pager.visibility = View.VISIBLE
                    }
                    // Same one-shot rule as above, set even without a binding.
                    fragment.hasStarted = true
                }
            }
        }
    }
}
