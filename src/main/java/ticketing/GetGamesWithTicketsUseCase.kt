/*
 * Fetches games with tickets for a preset's origin, team and competition, and maps the repository
 * data to a TicketModule wrapped in Right. Any throwable is logged and converted by mapThrowable
 * into a Left ErrorResult, and the result goes through ResultGuard before it is returned.
 */
package ticketing

import app.mapper2.ticketsDataToDomain
import app.navigation.logMessage
import app.page.Preset
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.ResultGuard
import either.fold
import games.TicketModule
import util.log.Logger2

class GetGamesWitTicketsUseCase(private val repository: FootballRepository) {

    suspend operator fun invoke(preset: Preset): Either<ErrorResult, TicketModule> {
        val result: Either<ErrorResult, TicketModule> = try {
            Either.Right(
                ticketsDataToDomain(
                    repository.getGamesWithTickets(
                        sourceRepoType = preset.origin,
                        sourceId = preset.teamId,
                        competitionId = preset.competition
                    )
                )
            )
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
        // A Left is reduced to its message text via logMessage before the check, while a Right
        // passes the module unchanged.
        ResultGuard.check(result.fold({ it.getMessageText().logMessage() }, { it }))
        return result
    }
}
