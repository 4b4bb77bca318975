package source

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import matchsource.MatchSource
import util.log.Logger2

/**
 * Looks up which repository serves a match, so the match's other calls can pick their path and
 * key.
 */
class GetSourceUseCase(private val repository: FootballRepository) {

    suspend operator fun invoke(matchId: String): Either<ErrorResult, MatchSource> {
        // Failures are logged and come back as Left rather than thrown.
        val result: Either<ErrorResult, MatchSource> = try {
            val dto = repository.getSource(matchId)
            Either.Right(MatchSource(dto.id.orEmpty(), dto.source.orEmpty()))
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
        if (result is Either.Left) result.value.getMessageText().logMessage()
        return result
    }
}
