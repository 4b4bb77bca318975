/*
 * Collects the view model's preparingState and hands each value to a PlaybackStateHandler for the
 * fragment.
 */
package app.stories3


internal class PlaybackFlowCollector(
    private val fragment: StoriesFragment
) {
    suspend operator fun invoke() {
        fragment.storiesViewModel.preparingState.collect(PlaybackStateHandler(fragment))
    }
}
