/*
 * Fetches the moment's data source, checks the first result when asked, and opens the moments
 * player as a new task, reporting the outcome through the callback. A successful fetch with items
 * launches the player and reports a BlazeInternalSuccess holding momentId. An empty list reports
 * an ENTRY_POINT error, and a failed check reports the check's own error. A RemoteError reports an
 * error whose message is sourceName, and a successful fetch with a null value reports nothing.
 */
package app.blaze.actions

import android.content.Intent
import app.args.MomentPlayerConfig
import app.di.Dependencies
import app.network.error.BlazeInternalError
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.BlazeInternalResult
import app.network.error.BlazeInternalSuccess
import app.network.error.ErrorDomain
import app.network.error.ErrorReason
import app.network.error.RemoteError
import app.view.util.isDatabaseSchemaValid
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.features.ads.models.BlazeMomentsAdsConfigType
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme
import com.ixsafen.blazesdk.features.moments.ui.MomentsActivity
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

internal class MomentsDeepLinkLauncher(
    private val dataSourceId: String,
    private val callback: ((BlazeInternalResult) -> Unit),
    private val tryModelFirst: Boolean,
    private val theme: MomentPlayerTheme,
    private val momentId: String,
    private val sourceName: String,
) {
    suspend fun launch() {

        // No entry cap; the moment is cached under its own id as the entry.
        val moments = Dependencies.momentsCache.fetchMoments(
            BlazeDataSourceType.Ids(listOf(dataSourceId)),
            orderType = null,
            maxItemsToFetch = null,
            entryId = dataSourceId,
        )
        (moments as? BlazeInternalRemoteResponseSuccess)?.value?.let { results ->
            if (results.isEmpty()) {
                callback(
                    BlazeInternalError(ErrorDomain.ENTRY_POINT, ErrorReason.NO_AVAILABLE_CONTENT_FOR_DATA_SOURCE, "There are no results found for the provided dataSourceType", null)
                )
                return
            }

            val content = results.firstOrNull() as? MomentsModel

            var error: BlazeInternalError? = null
            // The geo-restriction check runs only when tryModelFirst is set, and only an error
            // result from it stops the launch. If the first item is not a MomentsModel, the check
            // receives null.
            if (tryModelFirst) {
                error = (content?.geoRestriction.isDatabaseSchemaValid() as? BlazeInternalError)
            }

            if (error != null) {
                callback(error)
                return
            }

            BlazeSDK.dismissPlayer()
            val momentsActivityArgs = MomentPlayerConfig(
                theme = theme,
                widgetId = dataSourceId,
                widgetType = null,
                eventStartTrigger = EventStartTrigger.DEEPLINK,
                isSingleMoment = true,
                momentId = momentId,
                momentsAdsConfigType = BlazeMomentsAdsConfigType.FIRST_AVAILABLE_ADS_CONFIG
            )
            // The success value is the momentId, not the data source id used for fetching.
            val result = BlazeInternalSuccess(momentId)

            try {
                val application = BlazeSDK.application
                val momentsActivityIntent = Intent(application, MomentsActivity::class.java).apply {
                    putExtra("momentsActivityArgs", momentsActivityArgs)
                    // Starting an activity from the application context rather than from an
                    // Activity requires FLAG_ACTIVITY_NEW_TASK.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                application.startActivity(momentsActivityIntent)
            } catch (e: Exception) {
                // An ordinary exception becomes an error callback and returns, so the success
                // result is never reported.
                callback(BlazeInternalError(ErrorDomain.ENTRY_POINT, ErrorReason.NO_AVAILABLE_CONTENT_FOR_DATA_SOURCE, sourceName, null))
                return
            } catch (e: Throwable) {
                // Other throwables are reported to the callback and then rethrown to the caller.
                callback(BlazeInternalError(ErrorDomain.ENTRY_POINT, ErrorReason.NO_AVAILABLE_CONTENT_FOR_DATA_SOURCE, sourceName, null))
                throw e
            }
            callback(result)
        }

        // A RemoteError from the fetch ends here with sourceName as the error message.
        if (moments is RemoteError) {
            callback(BlazeInternalError(ErrorDomain.ENTRY_POINT, ErrorReason.NO_AVAILABLE_CONTENT_FOR_DATA_SOURCE, sourceName, null))
        }
    }
}
