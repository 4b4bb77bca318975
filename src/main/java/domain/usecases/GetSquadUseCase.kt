/*
 * Loads a team's squad by id and maps it into a SquadModel wrapped in an Either. A throw is logged
 * and mapped to ErrorResult. A failure's message is reported before the result is returned
 * unchanged.
 */
package domain.usecases

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import players.SquadModel
import data.mapper.toSquad
import either.Either
import either.Either.Left
import either.Either.Right
import either.guard
import util.log.Logger2

class GetSquadUseCase(
    private val repository: FootballRepository
) {
    suspend fun getSquad(
        teamId: String
    ): Either<ErrorResult, SquadModel> {
        val data = try {
            val dto = repository.getSquad(teamId)
            // Mapping inside the try makes a toSquad failure a Left, not an escaped throw.
            Right(dto.toSquad())
        } catch (t: Throwable) {
            Logger2.forest.error(t)
            Left(mapThrowable(t))
        }

        // Report the message of a failed result before handing it back
        val result = when (data) {
            is Right -> data.value
            is Left -> data.value.getMessageText().logMessage()
        }
        guard(result)

        return data
    }
}
