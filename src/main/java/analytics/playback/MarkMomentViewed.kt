/*
 * Marks the view model's current item as handled. If that item is a moment, it records the moment
 * as viewed in the shared MomentsCache lists and through the viewed-moments DAO.
 */
package analytics.playback

import app.moments.MomentsCache
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.moments.models.local.MomentViewed
import app.moments.MomentInteraction

internal class MarkMomentViewed(
    private val viewModel: MomentsPlaylistViewModel
) {
    suspend fun run() {
        val item = viewModel.getCurrentItem()
        if (item != null) {
            // This is set even when the item is not a moment.
            item.isHandled = true
            val content = item.interaction
            if (content is MomentInteraction) {
                val id = content.momentsModel.id
                val momentViewed = MomentViewed(id, false)
                try {
                    // Flag the moment as viewed in every cached entry and notify each entry
                    for (entry in MomentsCache.entryIdToMomentsList.entries) {
                        val model = entry.value.firstOrNull { it.id == id }
                        if (model != null) {
                            model.isViewed = true
                        }
                        // This runs for every cached entry, including entries that do not contain
                        // this moment.
                        MomentsCache.notifyEntryChanged(entry.key)
                    }
                    // The insert is skipped when the DAO is null, and it is also skipped if the
                    // cache loop throws first.
                    MomentsCache.momentsViewedDao?.insertMomentViewed(momentViewed)
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(e, null)
                }
            }
        }
    }
}
