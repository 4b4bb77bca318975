/*
 * Sends a favourite competition and team for a user and returns whatever the repository gives
 * back, typed as Any inside Right. This call runs on the caller's dispatcher without
 * NonCancellable, so cancelling the caller can stop it. Failures are logged and mapped to an
 * ErrorResult.
 */
package app.auth.dsp

import com.weldaria.maker.repositories.remote.dto.profile.FavouritesDto
import either.Either
import either.exhaustive
import app.errors.DspErrorMapperAlt
import util.log.Logger2
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText

class PostFavouritesDspUseCase(
    private val remoteApi: ProfileRepository
) {
    suspend fun saveFavourites(
        favouriteCompetition: String?,
        favouriteTeam: String?,
        userId: String
    ): Either<ErrorResult, Any> {
        val result: Either<ErrorResult, Any> = try {
            // Only the last two DTO fields are filled, and either may be null as passed in.
            val favouritesDto = FavouritesDto(null, null, favouriteCompetition, favouriteTeam)
            val savedFavourites = remoteApi.saveFavourites(
                userId = userId,
                favouritesDto = favouritesDto
            )
            Either.Right(savedFavourites)
        } catch (throwable: Throwable) {
            Logger2.forest.error(throwable)
            val error = DspErrorMapperAlt.toErrorState(throwable)
            Either.Left(error)
        }
        // Logs the message of a failed request
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
