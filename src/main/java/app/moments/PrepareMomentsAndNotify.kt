/*
 * Fetches moments for an entry through MomentsCache, always ordering them by read status, and
 * reports the outcome to the callback as a BlazeResult carrying a message string.
 */
package app.moments

import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.RemoteError
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

internal suspend fun prepareMomentsAndNotify(
    dataSourceType: BlazeDataSourceType,
    orderType: OrderType?,
    maxItemsToFetch: Int?,
    entryId: String,
    additionalTriggerBuilderFunction: (BlazeResult<String>) -> Unit
){
    when (
        val response = MomentsCache.fetchMoments(
            dataSource = dataSourceType,
            orderType = orderType,
            maxItemsToFetch = maxItemsToFetch,
            entryId = entryId,
            shouldOrderMomentsByReadStatus = true
        )
    ) {
        is BlazeInternalRemoteResponseSuccess -> {
            // The message carries the fetched count; for example, 5 moments give "Items fetched =
            // 5".
            additionalTriggerBuilderFunction(BlazeResult.Success(value = "Items fetched = ${response.value.size}"))
        }

        is RemoteError -> {
            // Any detail in the RemoteError is dropped; the callback gets only this fixed message.
            additionalTriggerBuilderFunction(BlazeResult.Error(message = "Failed To prepare moments"))
        }
    }
}
