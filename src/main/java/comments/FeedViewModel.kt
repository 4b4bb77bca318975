/*
 * Holds the comments screen's observable state and an item id read from saved arguments;
 * commentsMatchContinuation updates progress and results by assigning whole new state objects.
 */
package comments

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.repositories.ErrorResult
import either.Either
import comments.CommentsPage
import feedusecase.GetCommentsMatchUseCase

class FeedViewModel(val getCommentsMatchUseCase: GetCommentsMatchUseCase,
                        savedStateHandle: SavedStateHandle): ViewModel() {

    // Stateful:
    data class UiStateComments(val loading: Boolean = false,
                               val commentsMatch: Either<ErrorResult, CommentsPage?> = Either.Right(null))

    /**
     * The initial state is idle with an empty Right(null) result, and updates reach observers by
     * assigning new instances.
     */
    val state = mutableStateOf(UiStateComments(loading = false))

    // ReadOnly:
    val itemId: String = savedStateHandle["itemId"] ?: ""
}
