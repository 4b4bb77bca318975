/*
 * Collects the view model's pages state only while the fragment is resumed, restarting on each
 * resume, and passes each value to StoriesListCollector.
 */
package app.stories3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

internal class LifecycleFlowCollector2(private val fragment: StoriesFragment) : suspend () -> Unit {
    override suspend fun invoke() {
        val storiesVM = fragment.storiesViewModel
        val lifecycle = fragment.lifecycle

        storiesVM.pagesStateReadOnly
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .collect(StoriesListCollector(fragment, 0))
    }
}
