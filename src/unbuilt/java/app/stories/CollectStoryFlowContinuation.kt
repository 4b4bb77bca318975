/*
 * Runs the ad removal step on each emission of the current item flow.
 */
package app.stories

import kotlinx.coroutines.flow.collect

internal suspend fun collectStoryFlowContinuation(viewModel: StoryPlayerViewModel) {
    viewModel.currentItemFlow.collect {
        removeStoryFromCacheContinuation(viewModel)
    }
}
