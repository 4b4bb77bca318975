/*
 * Validates a data source and opens the moments player for it, reporting outcomes through the
 * callback. Content cached under the source's prepare entry is sorted and played directly;
 * otherwise content is fetched fresh under a separate single-use entry and played if the fetch
 * returns any items.
 */
package app.blaze.actions

import android.util.Log
import app.di.Dependencies
import app.moments.ModelAltItemsSelector
import app.moments.ModelItemsSelector
import app.moments.MomentsCache
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.ErrorDomain
import app.network.error.ErrorReason
import app.network.error.BlazeInternalError
import app.network.error.RemoteError
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import com.ixsafen.blazesdk.features.widgets.labels.validate

suspend fun PlayMomentsCoroutine(
    dataSourceType: BlazeDataSourceType,
    callback: (BlazeResult<Any>) -> Unit,
    theme: MomentPlayerTheme,
) {
    try {
        dataSourceType.validate()
    } catch (exception: Exception) {
        // The failure is logged with its domain and reason, but the caller receives only the
        // exception message, with the Error's other fields left at their defaults.
        val internalError = BlazeInternalError(
            ErrorDomain.ENTRY_POINT,
            ErrorReason.INVALID_DATA_SOURCE_TYPE_PROVIDED,
            exception.message ?: "data source is invalid",
            null
        )
        Log.e("BlazeSDK" + "TAG", "Domain: ${internalError.domain}, Reason: ${internalError.reason}")
        callback(BlazeResult.Error(message = exception.message ?: "data source is invalid"))
        return
    }

    // Both ids append a suffix to the source's string form, so a source rendered as S maps to S
    // plus prepare for prefetched content and to S plus single_use_content_suffix for fresh
    // fetches.
    val originalEntryId = "${dataSourceType.stringRepresentation}prepare"
    val fetchedId = "${dataSourceType.stringRepresentation}single_use_content_suffix"

    val momentCache = Dependencies.momentsCache
    val isPreFetchContent = momentCache.getMoments(originalEntryId)
    if (isPreFetchContent.isNotEmpty()) {
        // Re-stores the cached list sorted, so the player receives it in selector order.
        val originalEntryIdMoments = MomentsCache.entryIdToMomentsList[originalEntryId]
        originalEntryIdMoments?.run {
            // compareBy orders by ModelItemsSelector first and breaks ties with
            // ModelAltItemsSelector, and the sorted copy replaces the stored list.
            MomentsCache.entryIdToMomentsList[originalEntryId] = sortedWith(compareBy(ModelItemsSelector, ModelAltItemsSelector))
        }
        BlazeSDK.startMomentsActivity(
            originalEntryId,
            theme,
            FetchContentResultCallback(callback)
        )
    } else {
        // ignoreCache forces a new fetch tagged with fetchedId, the entry the player then opens,
        // and any response other than a remote success or a RemoteError leaves the callback
        // uncalled.
        when (val result = momentCache.fetchMoments(
            dataSource = dataSourceType,
            orderType = null,
            maxItemsToFetch = null,
            entryId = fetchedId,
            ignoreCache = true,
        )) {
            is BlazeInternalRemoteResponseSuccess -> {
                if (result.value.isEmpty()) {
                    callback(
                        BlazeResult.Error(
                            ErrorDomain.ENTRY_POINT,
                            ErrorReason.NO_AVAILABLE_CONTENT_FOR_DATA_SOURCE,
                            "There are no results found for the provided dataSourceType"
                        )
                    )
                } else
                    BlazeSDK.startMomentsActivity(
                        fetchedId,
                        theme,
                        PlayMomentsResultCallback(callback)
                    )
            }

            is RemoteError -> callback(BlazeResult.Error(message = "playMoments failed"))
            else -> {}
        }
    }
}
