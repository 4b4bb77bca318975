/*
 * Fetches a team's lineup from the football repository and maps the DTO to a Lineup. The result
 * comes back as an Either, so failures arrive as values.
 */
package lineup.usecase

import app.mapper2.mapLineup
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.dto.players.LineupDto
import either.Either
import either.exhaustive
import kotlin.coroutines.cancellation.CancellationException
import lineups.Lineup
import repoconfig.RepositoryType
import util.log.Logger2

class GetTeamLineupUseCase(val repository: FootballRepository) {

    /**
     * Every Throwable except cancellation becomes Either.Left, so callers get a result, never an exception.
     */
    suspend operator fun invoke(teamId: String): Either<ErrorResult, Lineup> {
        return try {
            // The repository is always asked with the client repository type.
            val repositoryType: String = RepositoryType.CLIENT.type
            val lineupDto: LineupDto = repository.getTeamLineUp(teamId, repositoryType)
            Either.Right(mapLineup(lineupDto))
        } catch (throwable : Throwable) {
            // Cancellation is rethrown so coroutine cancellation still propagates. Any other
            // throwable is logged and mapped to an ErrorResult.
            if (throwable is CancellationException) throw throwable
            Logger2.forest.error(throwable)
            Either.Left(mapThrowable(throwable))
        }.also {
            // This step only has a side effect: a Left's message text is logged, a Right is left
            // alone, and the result is returned unchanged.
            when (it) {
                is Either.Right -> {
                    it.value
                }

                is Either.Left -> {
                    it.value.getMessageText().logMessage()
                }

            }.exhaustive
        }
    }
}
