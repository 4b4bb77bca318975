package analytics.playback

import app.network.error.ErrorDomain
import app.network.error.ErrorReason
import app.network.error.RemoteError
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel

class UpdateMomentLike(
    private val viewModel: MomentsPlaylistViewModel,
    private val moment: MomentsModel
) {
    suspend fun run() {
        val cache = viewModel.playlistConfig
        val entryId = viewModel.getEntryId()
        val id = moment.id
        // The stored like state is the moment's current isLiked value; this job never toggles it.
        val isLiked = moment.isLiked
        val result = cache.updateLike(
            entryId = entryId,
            momentId = id,
            liked = isLiked
        )
        // A failed update is not retried here.
        val isError = result is RemoteError
        if (isError) {
            val domain = ErrorDomain.PLAYER
            val reason = ErrorReason.FAILED_TO_UPDATE_LIKE
        }
    }
}
