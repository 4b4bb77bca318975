/*
 * Passes a run of TrackAdImpression for this view model to g on the view model's state.
 */
package analytics.playback

import po.g

class CollectMomentsFlow(
    private val viewModel: MomentsPlaylistViewModel
) {
    suspend fun run() {
        val tracker = TrackAdImpression(viewModel)
        viewModel.state.g { tracker.run() }
    }
}
