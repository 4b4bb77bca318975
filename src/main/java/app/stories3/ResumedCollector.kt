/*
 * Runs a story preload collector while the owner fragment is RESUMED, cancelling it below that
 * state and restarting it on each resume.
 */
package app.stories3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class ResumedCollector(
    private val owner: StoriesFragment,
) {
    suspend fun collect() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) { StoryPreloadCollector(owner).collect() }
    }
}
