/*
 * Passes the view model's read-only current item state and a MatchHeaderViewModel built on the
 * activity to FlowUtils.into.
 */
package app.stories3

import com.ixsafen.blazesdk.features.stories.ui.StoriesActivity
import app.blaze.FlowUtils

class ActivityStoriesCollector(
    private val activity: StoriesActivity
) {
    suspend operator fun invoke() {
        FlowUtils.into(activity.storiesViewModel.currentItemStateReadOnly, MatchHeaderViewModel(activity))
    }
}
