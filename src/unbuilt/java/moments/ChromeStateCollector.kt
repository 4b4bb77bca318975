package moments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.stories3.StoriesListCollector

class ChromeStateCollector(private val owner: MomentsPlayerFragment) {
    suspend operator fun invoke() {
        // Collects only while RESUMED, feeding one StoriesListCollector created per invoke call.
        owner.viewModel.durationStateRef.flowWithLifecycle(
            owner.lifecycle,
            Lifecycle.State.RESUMED
        ).collect(StoriesListCollector(owner, 1))
    }
}
