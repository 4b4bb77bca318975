/*
 * Fetches a competition skeleton for a season and competition and returns it as an Either. The
 * repository call and toCompetitionModel run together in one try. Any Throwable is logged and
 * mapped to an ErrorResult, and a Left also has its message text logged before the result is
 * returned.
 */
package app.usecase.clubs

import app.navigation.logMessage
import app.repositories.ClubsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.mapper2.toCompetitionModel
import competition.model.CompetitionSkeleton
import either.Either
import either.ResultGuard
import util.log.Logger2

class GetCompetitionSkeletonUseCase(
    private val repository: ClubsRepository,
) {
    suspend operator fun invoke(
        season: String,
        competition: String
    ): Either<ErrorResult, CompetitionSkeleton> {
        val result: Either<ErrorResult, CompetitionSkeleton> = try {
            // Because the mapping sits inside the try, a mapping failure also yields a Left.
            Either.Right(
                repository.getCompetitionSkeleton(season, competition).toCompetitionModel()
            )
        } catch (t: Throwable) {
            Logger2.forest.logError(t)
            Either.Left(mapThrowable(t))
        }
        // The when covers Right and Left, and the returned result is the same object.
        ResultGuard.exhaustive(
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }
        )
        return result
    }
}
