/*
 * Keeps two Compose states, one for loading the interests and one for saving them, each replaced
 * whole by a new instance so the screen reading .value recomposes. A save posts the list the
 * screen holds and calls back only on success.
 */
package app.favourites

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.dsp.PostInterestsDspUseCase
import app.authentication.login.LoginManager
import app.onboarding.model.TeamItem
import app.repositories.ErrorResult
import app.session.Session
import domain.usecases.GetInterestsUseCase
import domain.usecases.GetStaticInterestsUseCase
import either.Either
import kotlinx.coroutines.launch

/**
 * The interests screen's state: the interests offered with the user's saved ones selected, and the
 * save of the user's choice.
 */
class InterestsViewModel(
    val session: Session,
    private val getInterestsUseCase: GetInterestsUseCase,
    private val getStaticInterestsUseCase: GetStaticInterestsUseCase,
    private val postInterestsDspUseCase: PostInterestsDspUseCase,
    private val loginManager: LoginManager,
) : ViewModel() {

    /** null until loaded. */
    data class UiInterestState(val loading: Boolean = false, val interests: Either<ErrorResult, List<TeamItem>>? = null)

    /**
     * saved is null until a save finishes, then Right on success or Left on failure. Each
     * assignment sets either loading or saved, never both.
     */
    data class UiSaveInterestState(val loading: Boolean = false, val saved: Either<ErrorResult, Any>? = null)

    val interestsState = mutableStateOf(UiInterestState())
    val saveInterestState = mutableStateOf(UiSaveInterestState())

    fun getInterests(context: Context) {
        /**
         * A fresh state drops the previous list or error, so the screen shows only the spinner.
         */
        interestsState.value = UiInterestState(loading = true)
        viewModelScope.launch {
            // The interests offered, then the user's saved ones marked among them.
            val result = when (val offered = getStaticInterestsUseCase.getInterests(context)) {
                is Either.Right -> getInterestsUseCase.getInterests(context, offered.value, session)
                is Either.Left -> offered
            }
            // Built without loading, which falls back to false and ends the spinner.
            interestsState.value = UiInterestState(interests = result)
        }
    }

    fun saveInterests(interests: List<TeamItem>, onSaved: () -> Unit) {
        // Clears any earlier failure, so its snackbar goes away while the new save runs.
        saveInterestState.value = UiSaveInterestState(loading = true)
        viewModelScope.launch {
            val result = postInterestsDspUseCase.saveInterests(session.userId, interests)
            saveInterestState.value = UiSaveInterestState(saved = result)
            // On failure the Left stays in saveInterestState for the screen to show, and the
            // screen stays open.
            if (result is Either.Right) onSaved()
        }
    }
}
