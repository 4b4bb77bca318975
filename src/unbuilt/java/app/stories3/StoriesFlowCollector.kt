package app.stories3

import app.blaze.FlowUtils

class StoriesFlowCollector(
    private val fragment: StoriesFragment
) {
    suspend operator fun invoke() {
        // Each call collects playerStateRef into a fresh StoryStateCollector.
        FlowUtils.into(fragment.storiesViewModel.playerStateRef, StoryStateCollector(fragment)::emit)
    }
}
