/*
 * Loads ticketing data for one id and maps it to GameStats, returning Right on success. Any
 * throwable is logged and turned into a Left ErrorResult via mapThrowable, then the result is
 * checked by ResultGuard.
 */
package ticketing

import app.mapper2.ticketingToDomain
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.ResultGuard
import either.fold
import com.weldaria.maker.repositories.remote.dto.players.games.TicketingDto
import games.GameStats
import util.log.Logger2

class GetTicketingUseCase(private val repository: FootballRepository) {

    suspend operator fun invoke(id: String): Either<ErrorResult, GameStats> {
        val result: Either<ErrorResult, GameStats> = try {
            // The cast throws if the repository returns anything other than a TicketingDto, and
            // the catch below turns that into a Left.
            Either.Right(ticketingToDomain(repository.getTicketing(id) as TicketingDto))
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
        ResultGuard.check(result.fold({ it.getMessageText().logMessage() }, { it }))
        return result
    }
}
