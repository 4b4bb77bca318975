/*
 * Feeds entry updates, wrapped in FilteringFlow with kind 0, to PostItemsCoroutine through
 * collectLatest, so a newer emission cancels an unfinished post.
 */
package app.blaze.widgets

import kotlinx.coroutines.flow.collectLatest

internal class ObserveWidgetCoroutine(private val viewModel: MomentsWidgetViewModel) {
    suspend operator fun invoke() {
        val source = FilteringFlow(viewModel.analyticsHelper.entryUpdatesFlow, viewModel, 0)
        val action = PostItemsCoroutine(viewModel)
        source.collectLatest(action::invoke)
    }
}
