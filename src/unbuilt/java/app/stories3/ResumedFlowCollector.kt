/*
 * Collects trackStateFlow into the ModuleHeaderModel collector. Upstream collection is active only
 * while the fragment is at least RESUMED.
 */
package app.stories3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class ResumedFlowCollector(
    private val fragment: StoriesFragment
) {
    suspend operator fun invoke() {
        fragment.storiesViewModel.trackStateFlow
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.RESUMED)
            .collect(ModuleHeaderModel)
    }
}
