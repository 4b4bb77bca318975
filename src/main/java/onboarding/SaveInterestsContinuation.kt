/*
 * Saves the chosen interests for the session user. Success calls onDone, and failure only clears
 * the given loading flag. ActionState(false) is set afterwards either way.
 */
package onboarding

import androidx.compose.runtime.MutableState
import app.onboarding.model.TeamItem
import either.Either
import onboarding.OnboardingViewModel.ActionState

suspend fun OnboardingViewModel.saveSelectedInterests(
    interests: List<TeamItem>,
    loadingState: MutableState<Boolean>,
    onDone: () -> Unit,
) {
    when (postInterestsDspUseCase.saveInterests(session.userId, interests)) {
        is Either.Right -> onDone()
        is Either.Left -> loadingState.value = false
    }
    updateState(ActionState(false))
}
