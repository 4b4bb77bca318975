/*
 * invoke fetches the player's stats by source and converts them with toPlayerStats inside one try,
 * so a throw from either step becomes a Left. A Left is logged through Logger2.e and again as its
 * message text. The result is returned as it is.
 */
package usecases

import app.mapper2.toPlayerStats
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import model.stats.StatsPlayerInfo
import util.log.Logger2

/** A player's stats per team and edition from the source that serves them. */
class GetStatsPlayerUseCase(private val repository: FootballRepository) {

    suspend operator fun invoke(source: String, playerId: String): Either<ErrorResult, StatsPlayerInfo> {
        val result: Either<ErrorResult, StatsPlayerInfo> = try {
            Either.Right(toPlayerStats(repository.getStatsPlayerBySource(source, playerId)))
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        if (result is Either.Left) result.value.getMessageText().logMessage()
        return result
    }
}
