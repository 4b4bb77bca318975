/*
 * Each time the fragment reaches RESUMED, builds and runs a ConditionalBlock from the owner and
 * flag. Leaving RESUMED cancels it.
 */
package moments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ConditionalRepeater(
    private val owner: MomentsPlayerFragment,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ConditionalBlock(owner, enabled)()
        }
    }
}
