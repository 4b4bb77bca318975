/*
 * Collects the view model's playerStateRef and passes each player state to a StoryStateCollector.
 */
package app.stories3


internal class StoriesFlowCollector(
    private val fragment: StoriesFragment
) {
    suspend operator fun invoke() {
        fragment.storiesViewModel.playerStateRef.collect(StoryStateCollector(fragment))
    }
}
