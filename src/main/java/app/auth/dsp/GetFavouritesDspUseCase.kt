/*
 * Loads a user's favourites from the profile repository and returns them as a Favourite, or an
 * error result when anything in the load or mapping throws. A failure is logged twice: once as the
 * throwable, and once as the error's message text.
 */
package app.auth.dsp

import app.errors.DspErrorMapperAlt
import app.navigation.logMessage
import app.onboarding.model.Favourite
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import either.Either
import either.ResultGuard
import util.log.Logger2

class GetFavouritesDspUseCase(
    private val repository: ProfileRepository
) {
    suspend fun getFavourites(userId: String): Either<ErrorResult, Favourite> {
        val mapped = try {
            val favourites = repository.getFavourites(userId = userId)
            // Missing fields become empty strings, so a response with team null yields team "" and
            // leaves the other fields unchanged.
            Either.Right(
                Favourite(
                    id = favourites.id ?: "",
                    user = favourites.user ?: "",
                    team = favourites.team ?: "",
                    player = favourites.player ?: ""
                )
            )
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(DspErrorMapperAlt.toErrorState(e))
        }
        ResultGuard.check(
            when (mapped) {
                is Either.Right -> mapped.value
                is Either.Left -> {
                    mapped.value.getMessageText().logMessage()
                    Unit
                }
            }
        )
        return mapped

    }
}
