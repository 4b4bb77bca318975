/*
 * Fetches the editions of the competition named by a preset and returns them as an EditionCarousel
 * inside an Either. The preset's origin is narrowed to the master or client type, and a missing
 * competition becomes an empty string. The repository response is passed through d1_2.m. Any
 * Throwable is logged and mapped to an ErrorResult.
 */
package app.usecase.clubs

import app.model.EditionCarousel
import app.navigation.logMessage
import app.page.Preset
import app.repositories.ClubsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.google.android.gms.internal.measurement.d1_2
import either.Either
import either.ResultGuard
import repoconfig.RepositoryType
import util.log.Logger2

class GetCompetitionEditionsCarouselUseCase(
    private val repository: ClubsRepository,
) {
    suspend operator fun invoke(preset: Preset): Either<ErrorResult, EditionCarousel> {
        val result: Either<ErrorResult, EditionCarousel> = try {
            // Only MASTER is kept; any other origin uses the CLIENT type.
            val originValue = when (preset.origin) {
                RepositoryType.MASTER -> RepositoryType.MASTER.type
                else -> RepositoryType.CLIENT.type
            }
            // A null competition is not rejected; the fetch still runs with an empty string.
            val competitionValue = preset.competition ?: ""
            // The value returned by d1_2.m is what the Right carries.
            Either.Right(
                d1_2.m(
                    repository.fetchEditions(
                        originValue, competitionValue
                    )
                )
            )
        } catch (t: Throwable) {
            Logger2.forest.logError(t)
            Either.Left(mapThrowable(t))
        }
        ResultGuard.exhaustive(
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }
        )
        return result
    }
}
