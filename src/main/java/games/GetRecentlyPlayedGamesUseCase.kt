/*
 * Fetches the last games a team played in a competition, maps them to MatchesGameweek and returns
 * a Right. A failure is logged and returned as a Left of the mapped ErrorResult.
 */
package games

import app.mapper2.gamesDataInfoToDomain
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import util.log.Logger2

/** The last [limit] games a team played in a competition, from the given source. */
class GetRecentlyPlayedGamesUseCase(private val repository: FootballRepository) {

    /**
     * limit is passed straight to the repository.
     */
    suspend operator fun invoke(
        source: String,
        teamId: String,
        competitionId: String,
        limit: Int,
    ): Either<ErrorResult, MatchesGameweek> {
        val result: Either<ErrorResult, MatchesGameweek> = try {
            Either.Right(gamesDataInfoToDomain(repository.getRecentlyPlayedGames(source, teamId, competitionId, limit)))
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        // On failure, the error's message text is logged as well.
        if (result is Either.Left) result.value.getMessageText().logMessage()
        return result
    }
}
