/*
 * invoke fetches the player by source and maps the answer with toPlayerDetailModel inside one try,
 * so a throw from either step becomes a Left. A Left is logged twice: the throwable through
 * Logger2.e, then its message text through logMessage. The result is returned unchanged.
 */
package usecases

import app.mapping.toPlayerDetailModel
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import players.AssistsInfo
import util.log.Logger2

/** A player's detail (bio, body, links, squads) from the source that serves it. */
class GetDetailPlayerUseCase(private val repository: FootballRepository) {

    suspend operator fun invoke(source: String, playerId: String): Either<ErrorResult, AssistsInfo> {
        val result: Either<ErrorResult, AssistsInfo> = try {
            Either.Right(repository.getDetailPlayerBySource(source, playerId).toPlayerDetailModel())
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        if (result is Either.Left) result.value.getMessageText().logMessage()
        return result
    }
}
