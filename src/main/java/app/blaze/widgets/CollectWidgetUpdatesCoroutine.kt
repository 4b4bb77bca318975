package app.blaze.widgets

import kotlinx.coroutines.flow.collectLatest

internal class CollectWidgetUpdatesCoroutine(private val viewModel: MomentsWidgetViewModel) {
    suspend operator fun invoke() {
        val source = viewModel.analyticsHelper.entryExpiryTimesFlow
        // Reloads the widget once its entry has expired. collectLatest cancels an unfinished
        // fetch whenever a newer expiry value arrives.
        source.collectLatest { expiryTimes -> viewModel.reloadIfExpired(expiryTimes) }
    }
}
