/*
 * Runs the story page loader with the given flag while the owner is RESUMED, cancelling it below
 * that state and restarting it on every resume.
 */
package app.stories3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class ResumedFlagCollector(
    private val owner: StoriesFragment,
    private val enabled: Boolean,
) {
    suspend fun collect() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) { StoryPageLoader(owner, enabled).load() }
    }
}
