/*
 * Performs one moments fetch for the view model and acts on the result. It resets
 * hasSentLoadEvent, signals the start of loading on the main thread, then calls fetchMoments with
 * the view model's source, order, limit and widget id, ordering by read status only in autoplay. A
 * success reports the item count and prefetches media; a RemoteError reports a zero count and
 * posts an ErrorState. dataJob is cleared last, after either branch.
 */
package app.blaze.widgets

import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.RemoteError
import app.preload.MediaCacheManager
import app.preload.SizeBounds
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import app.widget2.ErrorState
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadMomentsCoroutine(private val viewModel: MomentsWidgetViewModel) {
    suspend operator fun invoke() {
        viewModel.hasSentLoadEvent = false
        // Only the start notification runs on Main; the fetch resumes on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            viewModel.notifyDataLoadStarted()
        }
        val result = viewModel.analyticsHelper.fetchMoments(
            viewModel.dataSource,
            viewModel.orderType,
            viewModel.maxItemsToFetch,
            viewModel.widgetId,
            ignoreCache = false,
            shouldOrderMomentsByReadStatus = viewModel.isAutoPlay
        )

        when (result) {
            is BlazeInternalRemoteResponseSuccess<List<MomentsModel>> -> {
                val vmData = result.value
                // A null error together with the item count reports success, including a count of
                // zero for an empty list.
                viewModel.reportError(vmData.size, null)
                try {
                    if (vmData.isNotEmpty()) {
                        val items = ArrayList<SizeBounds>()
                        // How much media is prefetched depends on the configured caching level
                        val ids = when (viewModel.cachingLevel) {
                            // LOW prefetches nothing, though both prefetch calls below still run
                            // with empty lists.
                            CachingLevel.LOW -> ArrayList()
                            CachingLevel.DEFAULT -> viewModel.collectItemIds(vmData, items)
                            CachingLevel.HIGH -> viewModel.collectTopThreeItemIds(vmData, items)
                            CachingLevel.EXTREME -> viewModel.collectTopFiveItemIds(vmData, items)
                        }
                        MediaCacheManager.prefetchPartial(ids, BlazeSDK.application)
                        MediaCacheManager.prefetchItems(items)
                    }
                } catch (throwable: Throwable) {
                    // Prefetch failures are handed to the global catcher instead of escaping, so
                    // dataJob is still cleared.
                    BlazeSDK.globalThrowableCatcher(throwable, null)
                }
            }

            is RemoteError -> {
                val errorResult = BlazeResult.Error(
                    message = "Failed to load moments"
                )
                viewModel.reportError(0, errorResult)
                viewModel.state.postValue(ErrorState(errorResult))
            }
        }
        viewModel.dataJob = null
    }
}
