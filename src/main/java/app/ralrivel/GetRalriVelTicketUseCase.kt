/*
 * Fetches the status of one ticket for a pass and returns it as an Either. The repository answer
 * is read as an untyped map, and its status and game entries are turned into a TicketStatus, so no
 * typed DTO is involved. Errors from the request, the cast or the mapping are logged and mapped to
 * an ErrorResult.
 */
package app.ralrivel

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.mapThrowable
import app.repositories.getMessageText
import app.session.Session
import ralrivel.model.TicketGame
import ralrivel.model.TicketStatus
import either.Either
import either.exhaustive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.log.Logger2

class GetRalriVelTicketUseCase (
    private val api: Session,
    private val repository: ProfileRepository
) {

    suspend fun getRalriVelTicket(ticketPath: String, passId: String): Either<ErrorResult, TicketStatus> {
        val result: Either<ErrorResult, TicketStatus> = try {
            val authorization = api.sessionData?.accessToken ?: ""
            // If the answer is not a Map, the cast after this block throws and the catch below
            // returns a Left.
            val result = withContext(Dispatchers.IO) {
                repository.getRalriVelTicket(authorization, ticketPath, passId)
            } as Map<*, *>
            // A missing or null status becomes an empty string. For example, an answer holding
            // only a game gives TicketStatus("", mapped game).
            Either.Right(
                TicketStatus(
                    result["status"]?.toString() ?: "",
                    result["game"].let { game ->
                        // maps the game DTO to the domain model, or an empty game when absent
                        if (game != null) ticketGameFromDto(game)
                        else TicketGame(0, "", "")
                    }
                )
            )
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        // Logs the message text of a Left, while the result itself is returned as built.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }

}
