/*
 * Fetches a team's stats page from the football repository and maps it to StatsInfo. Any thrown
 * failure becomes an Either.Left holding an ErrorResult.
 */
package statistics

import app.mapper2.StatsSingleMapper
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import stats.StatsInfo
import util.log.Logger2

/** A team's stats page (standings, their evolution, team, player and competition stats) from its source. */
class StatsSingleUseCase(private val repository: FootballRepository) {

    suspend operator fun invoke(teamId: String, source: String): Either<ErrorResult, StatsInfo> {
        val result: Either<ErrorResult, StatsInfo> = try {
            // The mapping sits inside the try, so a mapper exception is logged and returned as
            // Left just like a fetch failure.
            Either.Right(StatsSingleMapper.toStatsSingle(repository.getTeamStatsSingle(teamId, source)))
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        // A failure is logged twice: first the throwable above, then the mapped error's message
        // text.
        if (result is Either.Left) result.value.getMessageText().logMessage()
        return result
    }
}
