/*
 * Records reading progress for a moment item whose interaction is a layer click handler: the
 * page's position becomes the story's last seen page, then the repository marks that page read.
 * Other interactions change nothing.
 */
package app.stories

import app.moments.AdContent
import app.moments.LayerClickHandler
import app.moments.MomentItem

internal suspend fun markStoryIndexContinuation(item: MomentItem, viewModel: StoryPlayerViewModel) {
    val eventLayerType = item.interaction

    when (eventLayerType) {
        is LayerClickHandler -> {
            val storyModel = eventLayerType.story
            val page = eventLayerType.page

            // indexOf gives -1 when the page is not in the story's pages list.
            storyModel.lastSeenPage = storyModel.pages.indexOf(page)

            viewModel.storiesRepository.markStoryPageAsRead(
                storyModel,
                page.id,
            )
        }
        else -> {
            // Nothing to mark for other layers
        }
    }
}
