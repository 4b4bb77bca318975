/*
 * Starts an ActivityStoriesCollector each time the activity is resumed and cancels it when the
 * activity leaves RESUMED. The call suspends until destruction.
 */
package app.stories3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixsafen.blazesdk.features.stories.ui.StoriesActivity

class ActivityResumeCollector(
    private val activity: StoriesActivity
) {
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ActivityStoriesCollector(activity).invoke()
        }
    }
}
