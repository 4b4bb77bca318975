package onboarding

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.auth.dsp.PostFavouritesDspUseCase
import app.auth.dsp.PostInterestsDspUseCase
import app.onboarding.model.TeamItem
import app.onboarding.model.Welcome
import app.repositories.ErrorResult
import app.session.Session
import domain.usecases.GetInterestsUseCase
import domain.usecases.GetWelcomeUseCase
import either.Either

/**
 * The onboarding wizard's state: the welcome load, the interests offered with the user's saved ones
 * marked, and whether a save is running. The loads and saves are the extension functions of this
 * package (getWelcome, saveSelectedTeam, saveSelectedPlayer, saveSelectedInterests).
 */
class OnboardingViewModel(
    val session: Session,
    val postFavouritesDspUseCase: PostFavouritesDspUseCase,
    val welcomeLoader: GetWelcomeUseCase,
    val interestsLoader: GetInterestsUseCase,
    val postInterestsDspUseCase: PostInterestsDspUseCase,
) : ViewModel() {

    /** A load in progress, or its result once done (null while loading). */
    data class LoadingState(
        val loading: Boolean,
        val result: Either<ErrorResult, Welcome>? = null,
    )

    /** The interests offered, with the user's saved ones selected, or the failure to load them. */
    data class WelcomeResult(val teams: Either<ErrorResult, List<TeamItem>>)

    /** Whether a save is running. */
    data class ActionState(val loading: Boolean)

    val welcomeState = mutableStateOf(LoadingState(false))
    val welcomeResult = mutableStateOf<WelcomeResult?>(null)
    val actionState = mutableStateOf(ActionState(false))

    fun updateState(state: ActionState) {
        actionState.value = state
    }
}
