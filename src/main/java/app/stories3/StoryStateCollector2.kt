/*
 * Collects the view model's playable state, passing each value to a single StoryEventHandler,
 * which advances the fragment's story only for stopped states.
 */
package app.stories3

import kotlinx.coroutines.CoroutineScope

internal class StoryStateCollector2(
    private val fragment: StoriesFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val storiesVM = fragment.storiesViewModel
        // Pass fragment directly into StoryEventHandler
        val handler = StoryEventHandler(fragment)
        storiesVM.playableStateRef.collect { handler(it) }
    }
}
