/*
 * Saves a pair of favourite ids for the session user through the same saveFavourites call as
 * saveSelectedPlayer.
 */
package onboarding

import androidx.compose.runtime.MutableState
import either.Either
import onboarding.OnboardingViewModel.ActionState

suspend fun OnboardingViewModel.saveSelectedTeam(
    selectedId: String,
    secondaryId: String,
    loadingState: MutableState<Boolean>,
    countState: MutableState<Int>?,
) {
    when (postFavouritesDspUseCase.saveFavourites(selectedId, secondaryId, session.userId)) {
        is Either.Right -> {
            if (countState != null) {
                // On success the optional counter goes up by one, and the loading flag is left as
                // it is.
                countState.value = countState.value + 1
            }
        }
        is Either.Left -> loadingState.value = false
    }
    // Runs after either branch, once the caller-held states are updated.
    updateState(ActionState(false))
}
