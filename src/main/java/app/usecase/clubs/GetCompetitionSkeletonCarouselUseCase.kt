/*
 * Loads the competition skeleton that a preset points to and returns it as an Either, so callers
 * get either the mapped model or an ErrorResult instead of an exception. The repository call and
 * the model mapping both run inside the try. Failures other than cancellation are logged and
 * turned into a Left by mapThrowable. The result is then checked before it is returned unchanged.
 */
package app.usecase.clubs

import app.navigation.logMessage
import app.page.Preset
import app.repositories.ClubsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.mapper2.toCompetitionModel
import competition.model.CompetitionSkeleton
import either.Either
import either.ResultGuard
import kotlin.coroutines.cancellation.CancellationException
import repoconfig.RepositoryType
import util.log.Logger2

class GetCompetitionSkeletonCarouselUseCase(
    private val repository: ClubsRepository,
) {
    suspend operator fun invoke(preset: Preset): Either<ErrorResult, CompetitionSkeleton> {
        val result: Either<ErrorResult, CompetitionSkeleton> = try {
            // Only MASTER is kept; any other origin falls back to the CLIENT type.
            val originValue = when (preset.origin) {
                RepositoryType.MASTER -> RepositoryType.MASTER.type
                else -> RepositoryType.CLIENT.type
            }
            // A missing competition still reaches the repository, as an empty string.
            val competitionValue = preset.competition ?: ""
            Either.Right(
                repository.getCompetitionSkeleton(
                    originValue, competitionValue
                ).toCompetitionModel()
            )
        } catch (c: CancellationException) {
            // Cancellation is caught before Throwable and rethrown, so a cancelled coroutine stops
            // instead of ending as a Left.
            throw c
        } catch (t: Throwable) {
            Logger2.forest.logError(t)
            Either.Left(mapThrowable(t))
        }
        // Both Either cases are matched, and only the Left case logs its message text.
        ResultGuard.exhaustive(
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }
        )
        return result
    }
}
