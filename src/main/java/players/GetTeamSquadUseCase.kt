/*
 * Loads a team's squad for an edition and maps it to a SquadModel. Any throwable becomes a Left
 * holding the mapped ErrorResult.
 */
package players

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import data.mapper.toSquad
import either.Either
import util.log.Logger2

/** A team's squad in an edition, from the given source. */
class GetTeamSquadUseCase(private val repository: FootballRepository) {

    suspend operator fun invoke(source: String, teamId: String, editionId: String): Either<ErrorResult, SquadModel> {
        val result: Either<ErrorResult, SquadModel> = try {
            Either.Right(repository.getSquadBySource(source, teamId, editionId).toSquad())
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        // This runs after the try, so it logs the message text of failures only, in addition to
        // the throwable logged above.
        if (result is Either.Left) result.value.getMessageText().logMessage()
        return result
    }
}
