/*
 * Loads one match from the repository and maps it to a GameDetail, turning any thrown error into a
 * logged Left of ErrorResult.
 */
package match

import app.mapper2.MatchMapper
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.ResultGuard
import game.GameDetail
import util.log.Logger2

class GetMatchUseCase(private val repository: FootballRepository) {

    suspend operator fun invoke(matchId: String, source: String): Either<ErrorResult, GameDetail> {
        val match: Either<ErrorResult, GameDetail> = try {
            Either.Right(MatchMapper.mapMatch(repository.getMatch(matchId, source)))
        } catch (e: Throwable) {
            Logger2.forest.e(e)
            Either.Left(mapThrowable(e))
        }
        // Hands ResultGuard.guard either the mapped detail or the error's logged message text,
        // while the function still returns match exactly as built above.
        ResultGuard.guard(
            when (match) {
                is Either.Right -> match.value
                is Either.Left -> match.value.getMessageText().logMessage()
            }
        )
        return match
    }
}
