/*
 * When the current moment item's content is ad content, removes the ad at the current page index
 * from the ads manager; otherwise it does nothing.
 */
package app.stories

internal fun removeStoryFromCacheContinuation(viewModel: StoryPlayerViewModel) {
    val currentPageIndex = viewModel.currentPageIndex()
    val currentItem = viewModel.currentMomentItem()
    val eventLayerType = currentItem?.content
    when (eventLayerType) {
        is AdContent -> viewModel.adsManager.remove(
            currentPageIndex
        )

        else -> {
            // No ad in the current page
        }
    }
}
