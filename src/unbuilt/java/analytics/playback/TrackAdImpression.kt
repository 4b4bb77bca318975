/*
 * Reports an ad impression for the current position only when the current item is an ad and
 * playbackPosition is zero.
 */
package analytics.playback

import app.moments.AdContent

class TrackAdImpression(
    private val viewModel: MomentsPlaylistViewModel
) {
    suspend fun run() {
        val index = viewModel.currentPosition()
        val item = viewModel.getCurrentItem()
        if (item?.interaction is AdContent && viewModel.playbackPosition == 0) {
            viewModel.adsManager.trackImpression(index)
        }
    }
}
