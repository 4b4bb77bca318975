/*
 * Fetches the story's data source without widget parameters, checks the first result when asked,
 * and opens the stories player as a new task, reporting the outcome through the callback. A
 * successful fetch with items launches the player and reports storyIdFallback. An empty list
 * reports an ENTRY_POINT error, and a failed check reports the check's own error. A RemoteError
 * reports an error whose message is sourceName, and a successful fetch with a null value reports
 * nothing.
 */
package app.blaze.actions

import android.content.Intent
import app.args.StoryPlayerConfig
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
import com.ixsafen.blazesdk.features.ads.models.BlazeStoriesAdsConfigType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme
import com.ixsafen.blazesdk.features.stories.ui.StoriesActivity
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

internal class StoriesDeepLinkLauncher(
    private val dataSourceId: String,
    private val callback: ((BlazeInternalResult) -> Unit),
    private val tryModelFirst: Boolean,
    private val theme: StoryPlayerTheme,
    private val storyId: String?,
    private val storyIdFallback: String,
    private val sourceName: String,
) {
    suspend fun launch() {

        val stories = Dependencies.storiesRepository.fetchStories(
            BlazeDataSourceType.Ids(listOf(dataSourceId)),
            orderType = null,
            maxItemsToFetch = null,
            widgetId = dataSourceId,
            skipWidgetParams = true,
        )
        (stories as? BlazeInternalRemoteResponseSuccess)?.value?.let { results ->
            if (results.isEmpty()) {
                callback(
                    BlazeInternalError(ErrorDomain.ENTRY_POINT, ErrorReason.NO_AVAILABLE_CONTENT_FOR_DATA_SOURCE, "There are no results found for the provided dataSourceType", null)
                )
                return
            }

            val content = results.firstOrNull() as? StoryModel

            var error: BlazeInternalError? = null
            // Only an error result from the geo-restriction check stops the launch. A first item
            // that is not a StoryModel passes null to the check.
            if (tryModelFirst) {
                error = (content?.geoRestriction.isDatabaseSchemaValid() as? BlazeInternalError)
            }

            if (error != null) {
                callback(error)
                return
            }

            BlazeSDK.dismissPlayer()
            // The arguments are positional, so their order must match the StoryPlayerConfig
            // constructor. dataSourceId fills two slots, and storyId may be null.
            val storiesActivityArgs = StoryPlayerConfig(
                theme,
                dataSourceId,
                null,
                EventStartTrigger.DEEPLINK,
                BlazeStoriesAdsConfigType.FIRST_AVAILABLE_ADS_CONFIG,
                dataSourceId,
                storyId,
                true,
            )
            // Success reports storyIdFallback, which is non-null even when storyId is null.
            val result = BlazeInternalSuccess(storyIdFallback)

            try {
                val application = BlazeSDK.application
                val storyActivityIntent = Intent(application, StoriesActivity::class.java).apply {
                    putExtra("StoriesActivityArgs", storiesActivityArgs)
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the
                    // application context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                application.startActivity(storyActivityIntent)
            } catch (e: Exception) {
                // An ordinary exception ends the run with an error callback, so the success result
                // is not sent.
                callback(BlazeInternalError(ErrorDomain.ENTRY_POINT, ErrorReason.NO_AVAILABLE_CONTENT_FOR_DATA_SOURCE, sourceName, null))
                return
            } catch (e: Throwable) {
                // Throwables that are not Exceptions are reported and then rethrown.
                callback(BlazeInternalError(ErrorDomain.ENTRY_POINT, ErrorReason.NO_AVAILABLE_CONTENT_FOR_DATA_SOURCE, sourceName, null))
                throw e
            }
            callback(result)
        }

        // A RemoteError from the fetch is reported here with sourceName as the message.
        if (stories is RemoteError) {
            callback(BlazeInternalError(ErrorDomain.ENTRY_POINT, ErrorReason.NO_AVAILABLE_CONTENT_FOR_DATA_SOURCE, sourceName, null))
        }
    }
}
