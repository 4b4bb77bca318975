package app.stories3

import flows.FlowUtils

class StoriesFlowCollector(
    private val fragment: StoriesFragment
) {
    suspend operator fun invoke() {
        // Each call collects playerStateRef into a fresh StoryStateCollector.
        FlowUtils.into(fragment.storiesViewModel.playerStateRef, StoryStateCollector(fragment)::emit)
    }
}
