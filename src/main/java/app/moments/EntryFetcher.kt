package app.moments

import app.network.error.BlazeInternalRemoteResponse
import app.sync.InteractionStatusItem
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

/**
 * Moments of the widgets and players, cached by entry id (a widget, a prepared source or a
 * single-use fetch).
 */
internal interface EntryFetcher {
    /**
     * Fetches the moments of [dataSource] into the entry [entryId]; unless [ignoreCache], the
     * request is remembered so the entry can be refreshed.
     */
    suspend fun fetchMoments(
        dataSource: BlazeDataSourceType,
        orderType: OrderType?,
        maxItemsToFetch: Int?,
        entryId: String,
        ignoreCache: Boolean = false,
        shouldOrderMomentsByReadStatus: Boolean = false,
    ): BlazeInternalRemoteResponse<List<MomentsModel>>

    /** Sets the user's like on a moment and applies it to every cached copy. */
    suspend fun updateMomentLike(entryId: String?, momentId: String, isLiked: Boolean): BlazeInternalRemoteResponse<Unit>

    /** Fetches every remembered entry again. */
    suspend fun refreshPendingRequests()

    /** Stores interaction answers and applies them to the cached moments. */
    suspend fun sendInteractions(interactions: List<InteractionStatusItem>)
}
