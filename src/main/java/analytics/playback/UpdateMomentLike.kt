/*
 * Writes the given moment's current like state into the playlist cache under the view model's
 * entry id.
 */
package analytics.playback

import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel

internal class UpdateMomentLike(
    private val viewModel: MomentsPlaylistViewModel,
    private val moment: MomentsModel
) {
    suspend fun run() {
        val cache = viewModel.playlistConfig
        val entryId = viewModel.entryId
        val id = moment.id
        val isLiked = moment.isLiked
        cache.updateMomentLike(entryId, id, isLiked)
    }
}
