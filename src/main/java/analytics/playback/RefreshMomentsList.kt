/*
 * Rebuilds the playlist from the cached moments of the view model's entry. When a selected id is
 * set, it first points the current index at that moment.
 */
package analytics.playback

import com.ixsafen.blazesdk.features.ads.models.BlazeMomentsAdsConfigType

internal class RefreshMomentsList(
    private val viewModel: MomentsPlaylistViewModel,
    private val adsConfig: BlazeMomentsAdsConfigType
) {
    suspend fun run() {
        val cache = viewModel.playlistConfig
        val entryId = viewModel.entryId
        val list = cache.getMoments(entryId).toMutableList()
        if (viewModel.selectedEntryId != null) {
            // -1 when the selected moment is not in the list
            val idx = list.indexOfFirst {
                it.id == viewModel.selectedEntryId
            }
            // The index is left unchanged when there is no selected id.
            viewModel.currentIndex = idx
        }
        viewModel.buildMomentsPlaylist(list, adsConfig)
    }
}
