/*
 * Holds reaction state for the UI and handles a user tapping a reaction. The coroutine classes
 * fill reactionsState and userReactionState through the public use cases. clickReaction then posts
 * the choice and adjusts the loaded counts in place, with selectedType recording which reaction is
 * currently chosen. Click error and progress are exposed as read-only StateFlows.
 */
package reactions

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repositories.ReactionsRepository.ContentFilter
import app.reactions.Reactions
import app.reactions.UserReaction
import app.reactions.UserReactionPost
import either.Either
import either.fold
import usecases.GetReactionsUseCase
import usecases.GetUserReactionUseCase
import usecases.GetUserTypeUseCase
import usecases.PostUserReactionUseCase
import app.repositories.ErrorResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.session.Session

class ReactionsViewModel(
    val session: Session,
    val getReactionsUseCase: GetReactionsUseCase,
    val getUserReactionUseCase: GetUserReactionUseCase,
    private val postUserReactionUseCase: PostUserReactionUseCase,
    val getUserType: GetUserTypeUseCase,
) : ViewModel() {

    val reactionsState = mutableStateOf(UiReactionsState())
    val userReactionState = mutableStateOf(UiUserReactionState())

    val selectedType = mutableStateOf("")

    val clickError = MutableStateFlow(false)
    val clickErrorFlow = clickError.asStateFlow()

    val clickInProgress = MutableStateFlow(false)
    val clickInProgressFlow = clickInProgress.asStateFlow()

    val guestLoginRequired = mutableStateOf(false)
    val reactionPosted = mutableStateOf(false)

    fun clickReaction(contentType: ContentFilter, contentId: String, type: String) {
        viewModelScope.launch {
            if (isNeededUserLogin()) {
                return@launch
            }
            clickInProgress.value = true
            val userRectionPost = UserReactionPost(userId = null, type = type)
            // On failure the progress flag is cleared and clickError is set; counts and selection
            // stay as they were.
            postUserReactionUseCase.invoke(contentType, contentId, userRectionPost).fold(
            ifRight = {
                clickInProgress.value = false
                // Remove the count of the previously selected reaction.
                reactionsState.value.reactions.fold(
                {

                }, { a ->
                    if (a != null) {
                        // Counts are changed on the existing Reactions object rather than
                        // replaced, and the old selection is removed first; with "" selected, no
                        // counter matches. For example, if sad is selected and the user taps
                        // celebration, sad drops by one here and celebration rises by one below.
                        if (getSelectedType() == "sad") a.sad--
                        if (getSelectedType() == "celebration") a.celebration--
                        if (getSelectedType() == "champions") a.champions--
                        if (getSelectedType() == "surprise") a.surprise--
                    }
                })

                // Clicking the selected reaction again clears it; otherwise the new one is counted.
                if (getSelectedType() == type)  {
                    // Tapping the already selected type removes its count above and adds none
                    // back, so the reaction is toggled off.
                    selectedType.value = ""
                }
                else {
                    selectedType.value = type
                    // Set true only on a new selection, not when a reaction is toggled off.
                    reactionPosted.value = true
                    reactionsState.value.reactions.fold(
                    {

                    }, { a ->
                        if (a != null) {
                            // getSelectedType now returns the new type, so only its counter rises;
                            // an unrecognised type string changes no count.
                            if (getSelectedType() == "sad") a.sad++
                            if (getSelectedType() == "celebration") a.celebration++
                            if (getSelectedType() == "champions") a.champions++
                            if (getSelectedType() == "surprise") a.surprise++
                        }
                    })


                }

            },
            ifLeft = {
                clickInProgress.value = false
                clickError.value = true
            })
        }
        // end of click reaction
    }

    fun getSelectedType(): String {
        return selectedType.value
    }

    fun getReactionPosted(): Boolean {
        return reactionPosted.value
    }

    /**
     * reactions defaults to a success holding null, so count updates in clickReaction do nothing
     * until reactions are loaded.
     */
    data class UiReactionsState(
        val loading: Boolean = false,
        val reactions: Either<ErrorResult, Reactions?> = Either.Right(null)
    )

    data class UiUserReactionState(
        val loading: Boolean = false,
        val pressedReaction: Either<ErrorResult, UserReaction?> = Either.Right(null)
    )

    suspend fun isNeededUserLogin(): Boolean {
        val userType = getUserType()
        /**
         * Login is required only when the exclusive status flag is on and the user type is one of
         * the two guest strings. In that case guestLoginRequired is raised, nothing is posted, and
         * the flag is not reset here.
         */
        if (session.config.reactionsConfig.exclusive.status && (userType == "guest_uuid_type" || userType == "guest_maker_id_type")) {
            guestLoginRequired.value = true
            return true
        }
        return false
    }

}
