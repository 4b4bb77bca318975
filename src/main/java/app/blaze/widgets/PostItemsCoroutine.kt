/*
 * Reads the widget's cached moments and posts their first page as a LoadedState, posting an empty
 * LoadedState when the cache is empty.
 */
package app.blaze.widgets

import app.widget2.LoadedState
import com.ixsafen.blazesdk.BlazeSDK

internal class PostItemsCoroutine(private val viewModel: MomentsWidgetViewModel) {
    suspend operator fun invoke(expiredId: String) {
        val items = viewModel.analyticsHelper.getMoments(viewModel.widgetId)
        try {
            // Only the first page of cached moments, sized by the theme, is shown
            val pageItems = if (items.isNotEmpty()) {
                val maxDisplayItemsCount = viewModel.theme.widgetLayout.maxDisplayItemsCount
                // With 7 moments and a max of 3, chunked gives groups of 3, 3 and 1 and the first
                // 3 are shown; a size below 1 throws into the catcher and nothing is posted.
                items.chunked(maxDisplayItemsCount).first()
            } else {
                emptyList()
            }
            viewModel.state.postValue(LoadedState(pageItems))
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher(throwable, null)
        }
    }
}
