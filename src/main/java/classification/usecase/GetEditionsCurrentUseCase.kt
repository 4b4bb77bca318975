/*
 * Fetches the current editions for an optional Preset and maps the response to CurrentEditions. If
 * anything throws, it returns Left with a mapped ErrorResult, and each failure is logged both as
 * the throwable and as the error's message text.
 */
package classification.usecase

import app.navigation.logMessage
import app.page.Preset
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.image.toCurrentEditions
import either.Either
import either.exhaustive
import editions.CurrentEditions
import util.log.Logger2

class GetEditionsCurrentUseCase(private val repository: FootballRepository) {
    suspend operator fun invoke(preset: Preset?): Either<ErrorResult, CurrentEditions> {
        val result: Either<ErrorResult, CurrentEditions> = try {
            // With a null preset, all three arguments are null. Otherwise each comes from the
            // matching preset field and may still be null on its own.
            Either.Right(
                repository.getEditionsCurrent(sourceRepoType = preset?.origin,
                        sourceId = preset?.teamId,
                        competitionId = preset?.competition).toCurrentEditions()
            )
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
