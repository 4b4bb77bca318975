package app.stories3

import app.blaze.FlowUtils

class PlaybackFlowCollector(
    private val fragment: StoriesFragment
) {
    suspend operator fun invoke() {
        // Each call collects preparingState into a new PlaybackStateHandler.
        FlowUtils.into(fragment.storiesViewModel.preparingState, PlaybackStateHandler(fragment)::emit)
    }
}
