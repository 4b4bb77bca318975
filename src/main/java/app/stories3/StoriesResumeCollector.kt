/*
 * Runs StoryStateCollector2 each time the fragment reaches RESUMED, and cancels it whenever the
 * fragment drops below that state.
 */
package app.stories3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class StoriesResumeCollector(private val owner: StoriesFragment) {
    suspend fun collect() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED, StoryStateCollector2(owner))
    }
}
