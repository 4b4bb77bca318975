/*
 * Saves a prospect's favourite team and competition through the profile repository and returns
 * whatever the repository gives back, typed only as Any. Failures are caught, mapped to an
 * ErrorResult and logged instead of thrown.
 */
package app.authentication.druid

import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import com.weldaria.maker.repositories.remote.dto.profile.FavouritesDto
import either.Either
import either.exhaustive
import either.fold
import timber.log.Timber

class PostFavouritesDruidUseCase(private val druidRepository: ProfileRepository) {

    suspend fun saveFavourites(
        favouriteTeamId: String?,
        favouriteCompetitionId: String?,
        prospectUserId: String
    ): Either<ErrorResult, Any> {
        val result: Either<ErrorResult, Any> = try {
            // The first two constructor arguments are always null here; the team and competition
            // ids pass through as given, null included.
            val favourites = FavouritesDto(
                null,
                null,
                favouriteTeamId,
                favouriteCompetitionId
            )
            val favouritesDto = druidRepository.saveFavourites(
                userId = prospectUserId,
                favouritesDto = favourites
            )
            Either.Right(favouritesDto)
        } catch (e: Throwable) {
            Timber.e(e)
            Either.Left(DspErrorMapper.toErrorState(e))
        }

        // Only the error side logs anything; the value of the fold is discarded.
        result.fold(
            { error -> error.getMessageText().logMessage() },
            { favourites -> favourites }
        ).exhaustive

        return result
    }
}
