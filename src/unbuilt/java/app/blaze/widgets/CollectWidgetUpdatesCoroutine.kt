package app.blaze.widgets

import kotlinx.coroutines.flow.collectLatest

internal class CollectWidgetUpdatesCoroutine(private val viewModel: MomentsWidgetViewModel) {
    suspend operator fun invoke() {
        val source = viewModel.analyticsHelper.entryExpiryTimesFlow
        val action = FetchWidgetDataCoroutine(viewModel)
        // collectLatest cancels an unfinished fetch whenever a newer expiry value arrives.
        source.collectLatest(action::invoke)
    }
}
