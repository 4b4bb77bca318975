/*
 * Loads the user's own reaction to one item into userReactionState, setting loading first and then
 * the result. On success it also sets selectedType, which clickReaction compares against.
 */
package reactions

import app.repositories.ReactionsRepository.ContentFilter
import either.fold

class GetUserReactionsCoroutine(private val viewModel: ReactionsViewModel, private val contentType: ContentFilter, private val contentId: String) {

    suspend operator fun invoke() {
        viewModel.userReactionState.value = ReactionsViewModel.UiUserReactionState(loading = true)
        val userReactions =
            viewModel.getUserReactionUseCase(contentType, contentId)
        viewModel.userReactionState.value = ReactionsViewModel.UiUserReactionState(
            loading = false, pressedReaction = userReactions
        )
        viewModel.userReactionState.value.pressedReaction.fold(
        {

        }, { a ->
            //check if reaction is already clicked.
            val type = a?.reaction ?: ""
            // A missing reaction gives "", so nothing counts as selected; a failure leaves
            // selectedType unchanged.
            viewModel.selectedType.value = type
        })
    }
}
