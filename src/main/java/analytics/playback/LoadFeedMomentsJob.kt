/*
 * Loads the moments for one source id into the view model's playlist. It uses the cached list when
 * there is one and fetches from the network when the cache is empty.
 */
package analytics.playback

import app.network.error.BlazeInternalRemoteResponseSuccess
import com.ixsafen.blazesdk.features.ads.models.BlazeMomentsAdsConfigType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

internal class LoadFeedMomentsJob(
    private val sourceId: String?,
    private val viewModel: MomentsPlaylistViewModel,
    private val sourceName: String,
    private val adsConfigInput: BlazeMomentsAdsConfigType
) {
    suspend fun run() {
        // A null source id ends the job without touching the playlist.
        val id = sourceId ?: return
        val sourceIds = BlazeDataSourceType.Ids(listOf(id))
        val vm = viewModel
        val cache = vm.playlistConfig
        val config = adsConfigInput
        val list = cache.getMoments(id)
        if (list.isNotEmpty()) {
            vm.buildMomentsPlaylist(list, config)
        } else {
            // Nothing cached for this source yet, so fetch it
            val response = cache.fetchMoments(sourceIds, null, null, sourceName)

            // Any non-success response leaves the playlist as it was.
            if (response is BlazeInternalRemoteResponseSuccess) {
                vm.buildMomentsPlaylist(response.value, adsConfigInput)
            }
        }
    }
}
