package reactions

import app.repositories.ReactionsRepository.ContentFilter

/**
 * This class exist to have encapsulated fetching data on a loaded state.
 * by default emits loading state to change loading of views.
 * Then fetches the reactions, wraps the result and emits the loaded state.
 */
class GetReactionsCoroutine(private val viewModel: ReactionsViewModel, private val contentType: ContentFilter, private val contentId: String) {

    suspend operator fun invoke() {
        // Replacing the whole state drops any earlier counts, so views see Right(null) until the
        // fetch returns.
        viewModel.reactionsState.value = ReactionsViewModel.UiReactionsState(loading = true)
        val reactions =
            viewModel.getReactionsUseCase(contentType, contentId)
        // The Either is stored as returned, errors included.
        viewModel.reactionsState.value = ReactionsViewModel.UiReactionsState(
            loading = false, reactions = reactions
        )
    }
}
