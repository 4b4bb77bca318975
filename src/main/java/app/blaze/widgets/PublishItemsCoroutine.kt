/*
 * Posts the first page of cached moments as a LoadedState, or, when the cache is empty, starts a
 * non-silent load instead.
 */
package app.blaze.widgets

import app.widget2.LoadedState
import com.ixsafen.blazesdk.BlazeSDK

internal class PublishItemsCoroutine(private val viewModel: MomentsWidgetViewModel) {
    suspend operator fun invoke() {
        val moments = viewModel.analyticsHelper.getMoments(viewModel.widgetId)

        if (moments.isNotEmpty()) {
            try {
                // Only the first page of cached moments, sized by the theme, is shown
                val items = if (moments.isNotEmpty()) {
                    val maxDisplayItemsCount = viewModel.theme.widgetLayout.maxDisplayItemsCount
                    // For example 10 moments with a max of 4 post the first 4; a max below 1 makes
                    // chunked throw into the catcher.
                    moments.chunked(maxDisplayItemsCount).first()
                } else {
                    emptyList()
                }
                viewModel.state.postValue(LoadedState(items))
            } catch (throwable: Throwable) {
                BlazeSDK.globalThrowableCatcher(throwable, null)
            }
        } else {
            // With nothing cached, a fresh load fills the state instead of an empty page.
            viewModel.load(isSilent = false)
        }
    }
}
