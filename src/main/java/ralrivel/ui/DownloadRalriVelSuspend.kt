/*
 * Drives one download through the view model's use case, publishing a loading state first and then
 * the result.
 */
package ralrivel.ui

internal class DownloadRalriVelSuspend(
    val viewModel: RalriVelViewModel,
    val ralriVelId: String
) {

    /**
     * Suspends until the use case returns, so it must run inside a coroutine.
     */
    internal suspend fun invokeSuspend() {
        viewModel.downloadRalriVelState.value =
            RalriVelViewModel.UiDownloadRalriVelState(loading = true)
        val result = viewModel.downloadRalriVelUseCase(ralriVelId)
        // A new state object replaces the loading one; if the use case throws, this line is
        // skipped and loading stays published.
        viewModel.downloadRalriVelState.value =
            RalriVelViewModel.UiDownloadRalriVelState(
                downloadRalriVel = result
            )
    }
}
