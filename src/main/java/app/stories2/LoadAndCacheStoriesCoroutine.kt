/*
 * Fetches this widget's stories and, on success, prefetches media to a depth set by the caching
 * level, or posts an error state on failure. A start notice goes out on the main thread first, and
 * dataJob is cleared after either branch.
 */
package app.stories2

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.RemoteError
import app.preload.MediaCacheManager
import app.preload.SizeBounds
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import app.widget2.ErrorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun StoryWidgetViewModel.loadAndCacheStories0() {
    loadEventSent = false
    // Only the notice runs on the main thread; the fetch stays in the caller's context.
    withContext(Dispatchers.Main) {
        notifyDataLoadStarted()
    }
    when (val response = repository.fetchStories(
        dataSource,
        orderType,
        maxItemsToFetch,
        widgetId = widgetId
    )) {
        is BlazeInternalRemoteResponseSuccess<List<StoryModel>> -> {
            val model = response.value
            // Success reports its item count with a null error, even for an empty list.
            reportError(model.size, null)
            try {
                if (model.isNotEmpty()) {
                    val itemsToPrefetch = arrayListOf<SizeBounds>()

                    // LOW gathers nothing; each other level hands the model and itemsToPrefetch to
                    // a helper.
                    val allItems = when (cachingLevel) {
                        CachingLevel.LOW -> arrayListOf()
                        CachingLevel.DEFAULT -> collectFirstId(
                            model,
                            itemsToPrefetch
                        )

                        CachingLevel.HIGH -> collectFirstThreeIds(
                            model,
                            itemsToPrefetch
                        )

                        CachingLevel.EXTREME -> collectFirstFiveIds(
                            model,
                            itemsToPrefetch
                        )
                    }
                    MediaCacheManager
                        .prefetchPartial(allItems.filterNotNull(), BlazeSDK.application)

                    MediaCacheManager
                        .prefetchItems(itemsToPrefetch)
                }
            } catch (e: Throwable) {
                // Prefetch failures go to the global catcher, so dataJob is still cleared.
                BlazeSDK.globalThrowableCatcher.invoke(e, null)
            }
        }

        is RemoteError -> {
            val value = BlazeResult.Error(message = "Failed to load stories")
            reportError(0, value)
            // postValue lets the error state be set from a background thread.
            state.postValue(ErrorState(value))
        }
    }
    dataJob = null
}
