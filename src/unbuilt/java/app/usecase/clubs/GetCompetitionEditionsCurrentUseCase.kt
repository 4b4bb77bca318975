/*
 * Fetches editions for the first metadata entry of a list and returns them as an EditionCarousel
 * inside an Either. That entry's source and targetEntityId become the origin and competition for
 * the repository. The response goes through d1_2.m. Failures are logged and mapped to an
 * ErrorResult, and a Left has its message logged.
 */
package app.usecase.clubs

import app.model.EditionCarousel
import app.navigation.logMessage
import app.page.MetadataCollection
import app.repositories.ClubsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.google.android.gms.internal.measurement.d1_2
import either.Either
import either.ResultGuard
import util.log.Logger2

class GetCompetitionEditionsCurrentUseCase(
    private val repository: ClubsRepository,
) {
    suspend operator fun invoke(list: List<MetadataCollection>): Either<ErrorResult, EditionCarousel> {
        val result: Either<ErrorResult, EditionCarousel> = try {
            // Only the first entry is used; with three entries, the last two are ignored.
            val firstItem = list.firstOrNull()
            // On an empty list, or when these fields are null, both values become empty strings
            // and the fetch still runs.
            val originValue = firstItem?.source ?: ""
            val competitionValue = firstItem?.targetEntityId ?: ""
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
