/*
 * Waits delayMs, then refetches moments for momentId using the request arguments stored in
 * MomentsCache.pendingRequests; every failure goes to BlazeSDK.globalThrowableCatcher instead of
 * propagating.
 */
package app.moments

import com.ixsafen.blazesdk.BlazeSDK
import kotlinx.coroutines.delay

internal suspend fun prepareDelayedEntry(delayMs: Long, momentId: String){
    try {
        delay(delayMs)
    } catch (e: Throwable) {
        BlazeSDK.globalThrowableCatcher(e, null)
        // A cancelled or failed wait ends here, so no fetch follows.
        return
    }

    try {
        val momentArgs = try {
            // No pending request for this id means nothing to fetch.
            MomentsCache.pendingRequests[momentId]
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
            null
        } ?: return

        MomentsCache.fetchMoments(
            dataSource = momentArgs.dataSource,
            orderType = momentArgs.orderType,
            maxItemsToFetch = momentArgs.maxItemsToFetch,
            entryId = momentId,
            shouldOrderMomentsByReadStatus = momentArgs.shouldOrderMomentsByReadStatus
        )
    } catch (e: Throwable) {
        BlazeSDK.globalThrowableCatcher(e, null)
    }
}
