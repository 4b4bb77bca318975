/*
 * Starts a PlaybackFlowCollector on every resume and cancels it when the fragment leaves RESUMED.
 * The call suspends until the lifecycle is destroyed.
 */
package app.stories3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class ResumedPlaylistCollector(
    private val fragment: StoriesFragment
) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            PlaybackFlowCollector(fragment).invoke()
        }
    }
}
