package top10

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import data.mapper.toTop10Petition
import either.Either
import either.exhaustive
import util.log.Logger2

/**
 * The players' rankings (goals, assists, clean sheets) of an edition, from [source]'s football
 * service; with a [teamId], only that team's players.
 */
class GetTop10PlayersUseCase(private val repository: FootballRepository) {
    suspend operator fun invoke(source: String, editionId: String, teamId: String?): Either<ErrorResult, Top10Petition> {
        val result: Either<ErrorResult, Top10Petition> = try {
            Either.Right(repository.getTop10Players(source, editionId, teamId).toTop10Petition())
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
