/*
 * Feeds subtitleStateFlow values to a StoryOpenCollector. Upstream is collected only while the
 * fragment is at least RESUMED, and collection stops when it falls below.
 */
package app.stories3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class LifecycleFlowCollector(
    private val fragment: StoriesFragment
) {
    suspend operator fun invoke() {
        fragment.storiesViewModel.subtitleStateFlow
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.RESUMED)
            .collect(StoryOpenCollector(fragment))
    }
}
